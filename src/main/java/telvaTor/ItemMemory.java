package telvaTor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The agent's memory of where it has found the sources of each affordance.
 */
public class ItemMemory {

    private final HashMap<AffordanceType, ArrayList<ItemRecord>> records = new HashMap<AffordanceType, ArrayList<ItemRecord>>();

    /**
     * Records the item's location under each of its affordances. A location already remembered
     * counts as found again.
     */
    public void remember(EItem item, int counter) {
        if (item.getLocation() == null) {
            return;
        }
        for (Affordance aff : item.getAffordances()) {
            ArrayList<ItemRecord> list = records.get(aff.type);
            if (list == null) {
                list = new ArrayList<ItemRecord>();
                records.put(aff.type, list);
            }
            ItemRecord known = null;
            for (ItemRecord record : list) {
                if (record.location.equals(item.getLocation())) {
                    known = record;
                }
            }
            if (known == null) {
                list.add(new ItemRecord(item.getLocation(), counter));
            } else {
                known.found(counter);
            }
        }
    }

    /**
     * @return a new list of the records of the affordance, which the caller may sort
     */
    public ArrayList<ItemRecord> getLocationOfAffordances(AffordanceType affordance, int counter) {
        ArrayList<ItemRecord> list = records.get(affordance);
        return list == null ? new ArrayList<ItemRecord>() : new ArrayList<ItemRecord>(list);
    }
}
