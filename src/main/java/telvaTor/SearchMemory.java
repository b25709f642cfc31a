package telvaTor;

/**
 * Goes to the places where the agent remembers a source of the affordance.
 */
public class SearchMemory extends SearchAction {

    public SearchMemory(DecisionModuleImpl module, AffordanceType affordance) {
        super("Memory_Search", affordance, 60);
        this.atomicActions.add(new AtomicSearchMemory(this, module));
    }
}
