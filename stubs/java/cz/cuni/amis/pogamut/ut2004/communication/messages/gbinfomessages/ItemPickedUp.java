/* Stand-in for the agent library's ItemPickedUp (the library is not available here): the agent
   picked up the item of this id. */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages;

import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;
import cz.cuni.amis.pogamut.ut2004.communication.messages.ItemType;
import cz.cuni.amis.pogamut.ut2004.communication.messages.UnrealId;

public class ItemPickedUp extends GameObject {

    private final ItemType type;

    public ItemPickedUp(UnrealId id, ItemType type, Location location) {
        super(id, location);
        this.type = type;
    }

    public ItemType getType() {
        return type;
    }
}
