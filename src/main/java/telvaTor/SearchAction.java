package telvaTor;

import selviVia.AtomicAction;

import java.util.ArrayList;

/**
 * An action that searches for a source of an affordance on behalf of the ancestor action of its
 * intention. Its satisfying items hold the sought affordance, which its atomic action satisfies
 * for the ancestor, so a search never gets a search of its own.
 */
abstract class SearchAction extends Action {

    public AffordanceType affordance = null;

    SearchAction(String name, AffordanceType affordance, int timeLimit) {
        this.name = name;
        this.affordance = affordance;
        this.timeLimit = timeLimit;
        this.satisfyingItems.put(affordance, null);
        this.atomicActions = new ArrayList<AtomicAction>();
    }
}
