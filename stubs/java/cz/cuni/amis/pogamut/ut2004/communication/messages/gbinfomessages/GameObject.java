/* Stand-in for the agent library's world objects (the library is not available here): the common
   part of the snapshots the game server sends, an id and a location; equal by class and id. */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages;

import cz.cuni.amis.pogamut.base3d.worldview.objects.ILocated;
import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;
import cz.cuni.amis.pogamut.ut2004.communication.messages.UnrealId;

import java.io.Serializable;

abstract class GameObject implements ILocated, Serializable {

    private final UnrealId id;
    private final Location location;

    GameObject(UnrealId id, Location location) {
        this.id = id;
        this.location = location;
    }

    public UnrealId getId() {
        return id;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((GameObject) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
