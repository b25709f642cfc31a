/* Stand-in for the agent library's MapPointListObtained (the library is not available here): the
   map's nav points and items, sent once when the agent joins. */
package cz.cuni.amis.pogamut.ut2004.communication.translator.events;

import cz.cuni.amis.pogamut.ut2004.communication.messages.UnrealId;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.Item;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.NavPoint;

import java.util.Map;

public class MapPointListObtained {

    private final Map<UnrealId, NavPoint> navPoints;
    private final Map<UnrealId, Item> items;

    public MapPointListObtained(Map<UnrealId, NavPoint> navPoints, Map<UnrealId, Item> items) {
        this.navPoints = navPoints;
        this.items = items;
    }

    public Map<UnrealId, NavPoint> getNavPoints() {
        return navPoints;
    }

    public Map<UnrealId, Item> getItems() {
        return items;
    }
}
