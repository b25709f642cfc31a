package telvaTor;

import selviVia.AtomicAction;
import selviVia.AtomicActionType;

import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Configuration;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Rotate;

/**
 * Atomic search for a given item in agent's surrounding (in place). Typically this is to search for prey, parent ...
 * <br/><br/><b>This action is subclass of AtomicAction</b>
 *
 */
class AtomicSearchEnvironment extends AtomicAction {
    
    private DecisionModuleImpl module;

    /**
     * The parent must be a SearchEnvironment with a non-null intention; initialisation casts the
     * parent and dereferences parent.intention.
     */
    public AtomicSearchEnvironment(Action parent, DecisionModuleImpl module) {
        super(parent, module.agent);
        this.module = module;
        this.type = AtomicActionType.SEARCH_ENVIRONMENT;
    }
    
    private EItem item = null; // item sought after and found
    private AffordanceType affType = null;
    
    @Override
    public void execute() {

        // counter is 0 only before the first execute, so initialisation runs once.
        if (counter == 0) {
            this.initialisation();
            
        }
        this.counter = this.agent.getCurrentTime();


        // check by perceptual field
        this.item = this.module.perceptiveField.getPerceivedItemOfAffordance(this.affType);
        // When nothing is perceived, the item comes from the World object and the agent rotates in
        // place on every call. An item is approached only when it is in the perceptive field and
        // has a location.
        if (this.item == null) {
            // if not, look for a seen item and rotate
            this.item = this.module.things.seeingItem(this.affType);    // If the searhed thing is not in the perceptive field, then use World object.
            this.agent.getAct().act(new Rotate().setAmount(20000));
        } else if (this.item.getLocation() != null){
            this.agent.safeRunToLocation(this.item.getLocation());
            return;
        }
    }
    
    @Override
    public boolean succeeded() {
        // if it is atomic action on behalf of intention, then increase the fulfilling affordances of the action of the  intention
        Action parentAction = this.parent.intention.getAncestorAction();
        // Holding an item of the affordance in the inventory counts as success, whatever was seen.
        if (module.inventory.hasItemOfAffordance(this.affType)) {
            item = module.inventory.getItemOfAffordance(this.affType);
            module.perceptiveField.satisfyAffordance(parentAction, this.affType, this.item);
            this.agent.getLogger().user().info("Atomic search environment - " + this.affType + " - finished. Duration :" + this.counter + " rounds.");
            return true;
        }


        // A PLAYER succeeds as soon as it is found. A PLACE succeeds only within 505 units of the
        // agent, and never while the agent's location is null. No other category succeeds here.
        if (this.item != null && this.item.cathegory != null) {
            boolean succeeded = false;
            switch (this.item.cathegory) {
                case PLAYER:
                    succeeded = true; //the item is alive
                    break;
                case PLACE: // place should not be explicitely perceived - it cannot random move
                    if (this.agent.getLocation() != null && this.agent.getLocation().getDistance(this.item.getLocation()) < 505) {
                        succeeded = true;
                    }
                    break;
                default:
                    succeeded = false;
                    break;
            }


            if (succeeded) {

                // decrease the probability/attractivity of the sought object/place, due to its search
                this.item.decreaseAttractivity();


                module.perceptiveField.satisfyAffordance(parentAction, this.affType, this.item);
                this.agent.getLogger().user().info("Atomic search environment - " + this.affType + " - finished. Duration :" + this.counter + " rounds.");
            }
            return succeeded;
        }

        return false;
    }
    
    @Override
    public boolean failed() {
        // Failure comes only from exceeding the parent's time limit.
        if (this.counter - this.actionStart > this.parent.timeLimit) { //cannot be found
            return true;
        }
        
        return false;
    }
    
    @Override
    protected void initialisation() {
        this.actionStart = this.agent.getCurrentTime();
        // The affordance is read once and stays fixed for the life of this atomic action.
        this.affType = ((SearchEnvironment) this.parent).affordance;
        this.agent.getLogger().user().info("Start searching for: " + this.affType + " on behalf of " + this.parent.intention.getAncestorAction().name);
        
        //  Announce to the world what this agent is doing
        this.agent.getAct().act(new Configuration().setAction(type.toString()).setName(type.toString() + " " + this.affType));
    }
}
