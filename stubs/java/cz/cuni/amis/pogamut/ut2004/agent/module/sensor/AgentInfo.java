/* Stand-in for the agent library's AgentInfo (the library is not available here): the agent's own
   state from the last Self message; location, velocity and name are null before the first. */
package cz.cuni.amis.pogamut.ut2004.agent.module.sensor;

import cz.cuni.amis.pogamut.base.communication.worldview.IWorldView;
import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;
import cz.cuni.amis.pogamut.base3d.worldview.objects.Velocity;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.Self;

import java.util.function.Function;

public class AgentInfo {

    private volatile Self self;

    public AgentInfo(IWorldView worldView) {
        worldView.addEventListener(Self.class, s -> self = s);
    }

    private <T> T get(Function<Self, T> part, T unknown) {
        Self s = self;
        return s == null ? unknown : part.apply(s);
    }

    public Location getLocation() {
        return get(Self::getLocation, null);
    }

    public Velocity getVelocity() {
        return get(Self::getVelocity, null);
    }

    /** Whether the agent is known to be within distance of the location. */
    public boolean atLocation(Location location, double distance) {
        Location here = getLocation();
        return here != null && here.getDistance(location) <= distance;
    }

    public int getScore() {
        return get(Self::getScore, 0);
    }

    public int getCurrentAmmo() {
        return get(Self::getAmmo, 0);
    }

    public String getName() {
        return get(Self::getName, null);
    }
}
