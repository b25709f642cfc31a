/* Stand-in for the agent library's ItemType (the library is not available here): the item's class name. */
package cz.cuni.amis.pogamut.ut2004.communication.messages;

import java.io.Serializable;

public class ItemType implements Serializable {

    private final String name;

    public ItemType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
