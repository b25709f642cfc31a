/* Stand-in for the agent library's path request command (the library is not available here):
   the game server answers with a PathList. */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands;

import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;

public class GetPath {

    private Location to;

    public GetPath setTo(Location to) {
        this.to = to;
        return this;
    }

    public Location getTo() {
        return to;
    }
}
