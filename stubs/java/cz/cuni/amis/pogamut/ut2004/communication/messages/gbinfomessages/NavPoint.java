/* Stand-in for the agent library's NavPoint (the library is not available here): a named place of the map. */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages;

import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;
import cz.cuni.amis.pogamut.ut2004.communication.messages.UnrealId;

public class NavPoint extends GameObject {

    private final boolean visible;

    public NavPoint(UnrealId id, Location location, boolean visible) {
        super(id, location);
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
