/* Stand-in for the agent library's Player (the library is not available here): another player as
   seen by the agent; the action is what it last configured ("" when none). */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages;

import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;
import cz.cuni.amis.pogamut.ut2004.communication.messages.UnrealId;

public class Player extends GameObject {

    private final boolean visible;
    private final String action;

    public Player(UnrealId id, Location location, boolean visible, String action) {
        super(id, location);
        this.visible = visible;
        this.action = action == null ? "" : action;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getAction() {
        return action;
    }
}
