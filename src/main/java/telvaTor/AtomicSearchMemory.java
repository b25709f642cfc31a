package telvaTor;

import selviVia.AtomicAction;
import selviVia.AtomicActionType;

import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Configuration;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Move;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Atomic search for a given item in agent's memory. Typically this is to search
 * for prey, parent ... <br/><br/><b>This action is subclass of
 * AtomicAction</b>
 *
 */
class AtomicSearchMemory extends AtomicAction {

    private ArrayList<ItemRecord> itemRecords = null; // sought records of sought item - hopefully
    private ItemRecord probe = null;//*record representing the given history interaction with the given item fulfilling the given affordance*
    private int index = 0;//*index of the next location testing*
    private EItem item = null; //*item that is sought after, or if non place item, then attractivity of this item should be decreased immediately after the first finding*
    private AffordanceType affType = null; //*affordance being searched *
    private boolean found = false; //*the find has been credited, so a later check does not credit it again*
    DecisionModuleImpl module;

    /**
     * The parent must be a SearchMemory with a non-null intention; initialisation casts the parent
     * and succeeded dereferences parent.intention.
     */
    public AtomicSearchMemory(Action parent, DecisionModuleImpl module) {
        super(parent, module.agent);
        this.module = module;
        this.type = AtomicActionType.SEARCH_MEMORY;
    }

    /**
     * Get next effort according to the bias take into account the location with
     * the highest probability of success
     *
     */
    private ItemRecord getNextLocation() {
        // there is still some level
        if (this.itemRecords != null && this.index < this.itemRecords.size()) {
            // index advances even when null is returned, and then counts the places tried. A
            // record at or below biasProbability ends the search, as does trying more than
            // numberOfTriedPlacesInMemory places.
            ItemRecord result = this.itemRecords.get(this.index);
            this.index++;
            if(result == null){
                return null;
            }
            // check bias
            if (result.probability > AgentParameters.biasProbability
                    && this.index <= AgentParameters.numberOfTriedPlacesInMemory) {
                return result;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public void execute() {
        // counter is 0 only before the first execute, so initialisation runs once.
        if (this.counter == 0) {
            this.initialisation();
        }
        this.counter = this.agent.getCurrentTime();

        this.agent.getLogger().user().warning("AFFTYPE: " + this.affType.toString());
        //check if the item has not been already perceive (at the given location we make only the virtual search, without physically making it)
        this.item = this.module.perceptiveField.getPerceivedItemOfAffordance(this.affType);


        // A perceived item that is currently seen gets a Move, and a perceived but unseen item with
        // a location is run to; either way the probe logic is skipped.
        if (this.item == null) {     
            this.item = this.module.things.seeingItem(this.affType);    // If the searhed thing is not in the perceptive field, then use World object.
        } else if (this.agent.getSeeItem(this.item.getId()) != null) {
            // if the object is just seen then move to it
            this.agent.getAct().act(new Move().setFirstLocation(this.item.getLocation()));
            return;
        } else if (this.item.getLocation() != null){

            // in case the item perceived at this location, go after it
            this.agent.safeRunToLocation(this.item.getLocation());
            return;
        }



        // select the probe to go at
        if (this.probe == null) {
            this.probe = this.getNextLocation();
        } else {
            // check whether failed, if reached location and still not find
            if (this.agent.getLocation() != null && this.agent.getLocation().getDistance(this.probe.location) < 20 && !this.succeeded()) {
                this.agent.getLogger().user().warning("Failed to find it: agent loc:" + this.agent.getLocation() + " report missing: " + this.probe);
                this.probe.missed(this.module.counter);

                this.probe = this.getNextLocation();
            }
        }

        // if there is still some probe, go to it, otherwise failed
        if (this.probe != null) {
            // With no probe left, the agent is not moved and failed() reports the failure.
            this.agent.safeRunToLocation(this.probe.location);
        }
    }

    @Override
    public boolean succeeded() {
        if (this.found) {
            return true;
        }

        // if it is atomic action on behalf of intention, then increase the fulfilling affordances of the action of the  intention
        Action parentAction = this.parent.intention.getAncestorAction();
        // Holding an item of the affordance in the inventory counts as success, and the current
        // probe is credited with the find.
        if (module.inventory.hasItemOfAffordance(this.affType)) {
            // increase ProbeRecord
            if (this.probe != null) {
                this.probe.found(this.module.counter);
            }
            item = module.inventory.getItemOfAffordance(this.affType);
            module.perceptiveField.satisfyAffordance(parentAction, this.affType, this.item);
            this.agent.getLogger().user().info("Atomic search memory - " + this.affType + " - finished. Duration :" + this.counter + " rounds.");
            this.found = true;
            return true;
        }


        // A PLAYER succeeds as soon as it is found. A PLACE succeeds only within 505 units of the
        // agent. No other category succeeds here.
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
                this.found = true;
                // decrease the probability/attractivity of the sought object/place, due to its search
                this.item.decreaseAttractivity();


                module.perceptiveField.satisfyAffordance(parentAction, this.affType, this.item);
                // Increase the probability of the first record
                if (this.probe != null) {
                    this.probe.found(this.module.counter);
                }
                this.agent.getLogger().user().info("Atomic search memory - " + this.affType + " - finished. Duration :" + this.counter + " rounds.");
            }


            return succeeded;
        } else {
            return false;
        }
    }

    @Override
    public boolean failed() {
        if (this.counter - this.actionStart > this.parent.timeLimit) {
            return true;
        }
        // With no probe (for example, when memory held no records), this fails on the first check.
        // Success still wins, because executeAtomicAction checks succeeded() first.
        if (this.probe == null) {
            return true;
        }
        return false;
    }

    @Override
    protected void initialisation() {
        this.actionStart = this.agent.getCurrentTime();
        this.affType = ((SearchMemory) this.parent).affordance;
        // retrieve all locations in the memory related to the given affordance associated with the given item
        this.itemRecords = this.agent.itemMemory.getLocationOfAffordances(this.affType, this.module.counter);

        // The early return leaves probe null and skips the announcement below.
        if (this.itemRecords == null || this.itemRecords.isEmpty()) {
            //drop, nothing in the memory
            return;
        }



        Collections.sort(this.itemRecords); // sort according to the probability

        // index becomes 1 after record 0 is taken, so getNextLocation continues from the second
        // record.
        this.probe = this.itemRecords.get(0); // go after the most probable location
        this.index++; // increase the search for location again


        //  Announce to the world what this agent is doing
        this.agent.getAct().act(new Configuration().setAction(type.toString()).setName(type.toString() + " " + this.affType));
    }
}
