/* Stand-in for the agent library's Shoot command (the library is not available here): fire at a location. */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands;

import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;

public class Shoot {

    private Location location;

    public Shoot setLocation(Location location) {
        this.location = location;
        return this;
    }

    public Location getLocation() {
        return location;
    }
}
