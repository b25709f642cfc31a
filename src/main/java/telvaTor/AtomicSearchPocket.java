/*
 * Atomic check of the inventory for an item with the affordance of the parent SearchPocket.
 * execute re-announces the action and refreshes counter on each call, succeeded looks the item up
 * and credits it to the intention's ancestor action, and failed reports a timeout against the
 * parent's timeLimit.
 */
package telvaTor;

import selviVia.AtomicAction;
import selviVia.AtomicActionType;

import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Configuration;

/**
 * Atomic action that searches in pocket for a given item
 *
 */
class AtomicSearchPocket extends AtomicAction {
    
    DecisionModuleImpl module;

    public AtomicSearchPocket(Action parent, DecisionModuleImpl module) {
        super(parent, module.agent);
        this.module = module;
        this.type = AtomicActionType.SEARCH_POCKET;
    }
    
    @Override
    public void execute() {
        //  Announce to the world what this agent is doing
        this.agent.getAct().act(new Configuration().setAction(type.toString()).setName(type.toString()));
        this.counter = this.agent.getCurrentTime();
    }
    
    @Override
    public boolean succeeded() {
        // check pocket
        AffordanceType aff = ((SearchPocket) this.parent).affordance;
        // The cast above requires the parent to be a SearchPocket. A null result here only means
        // not yet found, and the action keeps running until failed times out.
        EItem item = this.module.inventory.getItemOfAffordance(aff);
        if (item != null) {
            // Requires parent.intention to be non-null; the found item fills this affordance's
            // slot in the action that started the search.
            this.module.perceptiveField.satisfyAffordance(this.parent.intention.getAncestorAction(), aff, item);
            this.agent.getLogger().user().info("Atomic search pocket - " + aff + " - finished. Duration :" + this.counter + " rounds.");
            return true;
        }
        return false;
    }
    
    @Override
    public boolean failed() {
        if (this.counter - this.actionStart > this.parent.timeLimit) { //cannot be found
            return true;
        }
        
        return false;
    }
    
    @Override
    protected void initialisation() {
        this.actionStart = this.agent.getCurrentTime();
    }
}
