/* Stand-in for the agent library's Item (the library is not available here): an item lying in the map. */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages;

import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;
import cz.cuni.amis.pogamut.ut2004.communication.messages.ItemType;
import cz.cuni.amis.pogamut.ut2004.communication.messages.UnrealId;

public class Item extends GameObject {

    private final ItemType type;
    private final boolean visible;

    public Item(UnrealId id, ItemType type, Location location, boolean visible) {
        super(id, location);
        this.type = type;
        this.visible = visible;
    }

    public ItemType getType() {
        return type;
    }

    public boolean isVisible() {
        return visible;
    }
}
