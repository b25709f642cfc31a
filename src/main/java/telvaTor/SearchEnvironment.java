package telvaTor;

/**
 * Looks around for a source of the affordance and goes to it.
 */
public class SearchEnvironment extends SearchAction {

    public SearchEnvironment(DecisionModuleImpl module, AffordanceType affordance) {
        super("Environment_Search", affordance, 60);
        this.atomicActions.add(new AtomicSearchEnvironment(this, module));
    }
}
