package telvaTor;

import java.util.ArrayList;

/**
 * What the agent keeps in mind: the actions in play (the process area), its stress and the sources
 * of affordances it has perceived, at most AgentParameters.maxNumberOfPerceivedItems of them.
 */
public class PerceptiveField {

    public final ArrayList<Action> processArea = new ArrayList<Action>();
    public double stress = 0;
    private final ArrayList<EItem> sources = new ArrayList<EItem>();
    private final DecisionModuleImpl module;

    public PerceptiveField(DecisionModuleImpl module) {
        this.module = module;
    }

    /**
     * Keeps the item as the newest source, forgetting the oldest one when full, and records it in
     * the agent's item memory.
     */
    public void addSource(EItem item) {
        sources.remove(item);
        sources.add(item);
        if (sources.size() > AgentParameters.maxNumberOfPerceivedItems) {
            sources.remove(0);
        }
        module.agent.itemMemory.remember(item, module.counter);
    }

    /**
     * Puts the action in play; finished (disabled) actions leave the process area.
     */
    public void addAction(Action action) {
        for (int i = processArea.size() - 1; i >= 0; i--) {
            if (!processArea.get(i).enabled) {
                processArea.remove(i);
            }
        }
        processArea.add(action);
    }

    /**
     * @return the newest perceived source of the affordance, or null
     */
    public EItem getPerceivedItemOfAffordance(AffordanceType affordance) {
        for (int i = sources.size() - 1; i >= 0; i--) {
            if (sources.get(i).hasAffordance(affordance)) {
                return sources.get(i);
            }
        }
        return null;
    }

    public void satisfyAffordance(Action action, AffordanceType affordance, EItem item) {
        action.satisfyingItems.put(affordance, item);
    }
}
