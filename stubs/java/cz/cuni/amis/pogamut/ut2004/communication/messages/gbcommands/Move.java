/* Stand-in for the agent library's Move command (the library is not available here):
   go to the first location, then on to the second one if given. */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands;

import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;

public class Move {

    private Location firstLocation;
    private Location secondLocation;

    public Move setFirstLocation(Location firstLocation) {
        this.firstLocation = firstLocation;
        return this;
    }

    public Move setSecondLocation(Location secondLocation) {
        this.secondLocation = secondLocation;
        return this;
    }

    public Location getFirstLocation() {
        return firstLocation;
    }

    public Location getSecondLocation() {
        return secondLocation;
    }
}
