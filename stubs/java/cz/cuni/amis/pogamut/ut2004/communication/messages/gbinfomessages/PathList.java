/* Stand-in for the agent library's path answer (the library is not available here): the path
   asked for by the last GetPath. */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages;

import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;

import java.util.List;

public class PathList {

    private final List<Location> path;

    public PathList(List<Location> path) {
        this.path = path;
    }

    public List<Location> getPath() {
        return path;
    }
}
