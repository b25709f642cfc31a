/* Stand-in for the agent library's TurnTo command (the library is not available here). */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands;

import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;

public class TurnTo {

    private Location location;

    public TurnTo setLocation(Location location) {
        this.location = location;
        return this;
    }

    public Location getLocation() {
        return location;
    }
}
