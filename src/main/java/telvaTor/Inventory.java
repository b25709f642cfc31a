package telvaTor;

import java.util.ArrayList;

/**
 * The items the agent has picked up, at most AgentParameters.numberOfItemsInInventory of them; the
 * oldest one makes room for a new one.
 */
public class Inventory {

    private final ArrayList<EItem> items = new ArrayList<EItem>();

    /**
     * Adds a picked up item; null (an unknown item) is left out.
     */
    public void add(EItem item) {
        if (item == null || items.contains(item)) {
            return;
        }
        if (items.size() >= AgentParameters.numberOfItemsInInventory) {
            items.remove(0);
        }
        items.add(item);
    }

    public boolean hasItemOfAffordance(AffordanceType affordance) {
        return getItemOfAffordance(affordance) != null;
    }

    public EItem getItemOfAffordance(AffordanceType affordance) {
        for (EItem item : items) {
            if (item.hasAffordance(affordance)) {
                return item;
            }
        }
        return null;
    }
}
