package telvaTor;

/**
 * Looks for the affordance in the inventory; the pocket is checked at once.
 */
public class SearchPocket extends SearchAction {

    public SearchPocket(DecisionModuleImpl module, AffordanceType affordance) {
        super("Pocket_Search", affordance, 0);
        this.atomicActions.add(new AtomicSearchPocket(this, module));
    }
}
