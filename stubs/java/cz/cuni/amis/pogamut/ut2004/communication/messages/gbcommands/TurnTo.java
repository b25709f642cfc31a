/* Stand-in for the agent library's TurnTo command (the library is not available here);
   the game server stand-in accepts it and changes nothing. */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands;

import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;

public class TurnTo {

    public TurnTo setLocation(Location location) {
        return this;
    }
}
