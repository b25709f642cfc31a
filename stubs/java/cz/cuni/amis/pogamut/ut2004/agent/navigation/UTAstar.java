/* Stand-in for the agent library's path planner (the library is not available here): asks the
   game server for a path and hands each listener its own copy of the answer. */
package cz.cuni.amis.pogamut.ut2004.agent.navigation;

import cz.cuni.amis.pogamut.base.agent.navigation.PathNotConstructable;
import cz.cuni.amis.pogamut.base.agent.navigation.PathPlannerListener;
import cz.cuni.amis.pogamut.base.communication.commands.IAct;
import cz.cuni.amis.pogamut.base.communication.worldview.IWorldView;
import cz.cuni.amis.pogamut.base3d.worldview.objects.ILocated;
import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.GetPath;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.PathList;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UTAstar {

    private final IAct act;
    private final Set<PathPlannerListener> listeners = new LinkedHashSet<>();

    public UTAstar(IAct act, IWorldView worldView) {
        this.act = act;
        worldView.addEventListener(PathList.class, this::pathReceived);
    }

    public synchronized void addPathListener(PathPlannerListener listener) {
        listeners.add(listener);
    }

    public void computePath(Location from, Location to) throws PathNotConstructable {
        if (from == null || to == null) {
            throw new PathNotConstructable("No path from " + from + " to " + to);
        }
        act.act(new GetPath().setTo(to));
    }

    private void pathReceived(PathList answer) {
        List<PathPlannerListener> toCall;
        synchronized (this) {
            toCall = new ArrayList<>(listeners);
        }
        for (PathPlannerListener l : toCall) {
            l.pathEvent(new ArrayList<ILocated>(answer.getPath()));
        }
    }
}
