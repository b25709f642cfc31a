package telvaTor;

import selviVia.AtomicAction;
import selviVia.SayHello;
import selviVia.ShootPrey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlRootElement;

import utils.DeepCopyCreator;

/**
 *
 * Action is representing a specific complex (composite) action (or behavior), that should proceed in the environment. The action is composed
 * of several atomic actions.
 *
 * Action consists of Intentions and Atomic actions which are successively executed when action is being performed.
 *
 * In basic form Action can consists of one or more Intentions, or one or more atomic actions.
 *
 * @see DecisionModuleImpl
 *
 */
@XmlRootElement
public class Action implements Cloneable, Serializable {

    public Intention intention = null;			/*when an action is an intention of ancestor actions, then  this is set to the special value defining the type of this intention, otherwise it is null*/
    public ArrayList<Intention> intentions = null;                  /*intentions used in the action (in case the action is composite)*/
    public int unfullfiledIntentionsIndex = 0;                      /*This attribute represents index of the intention that is now  processed*/
    public String name = null;                                      /*name of the action*/
    public final HashMap<AffordanceType, EItem> satisfyingItems = new HashMap<AffordanceType, EItem>();              /*name of items  that are needed for this action. Initalized to null before execution */
    public ArrayList<AtomicAction> atomicActions = null;            /*atomic actions used in this action (in case the action is atomic)*/
    public int atomicActionIndex = 0;                              /*This attribute represents index of the atomic action that is now  processed. Actions are processed one by one*/
    public int activity = 0;                                        /*degree of activity of the action - cannot be null, this cannot change with time for some actions*/
    public int intentionActivity = 0;                               /*the lowest activity of intention, this action could choose*/
    public boolean enabled = true;                                  /*should be false if the action should not be anymore chosen (not enabled) - this is set when the action is finished*/
    public int timeLimit = 0;					/*how many steps maximally should be allocated for the execution of action*/
    public double realTimeLimit = 0;				/*how many seconds maximally should be allocated for the execution of action*/
    public int fadeout = 0;                                         /*time after which the action is set to zero if not executed - measured in decision Action steps*/
    public int start = 0;                                           /*time when execution started - measured in decision Action steps*/
    public int duration = 0;                                  	 /*time how long the action is already proceeded - measured in decision Action steps*/
    public int time = 0;                                            /*internal time of the action - measured in decision Action steps*/
    ActionStates state = ActionStates.PRESTATE; 	/*represents the state of the action: {PRESTATE, SEARCH_FOR_SOURCES, EXECUTE, TERMINATED, FAILED, FADOUT}*/
    public int attention;                                           /*current level of attention. It regulates selection of intentions. If it is higher, only intentions with higher value are selected*/

    /**
     * Default constructor
     */
    public Action() {
        // Every action starts with the global fadeout. The test constructor below does the same.
        this.fadeout = GlobalParameters.FADEOUT_FOR_ACTIONS;
    }

    /**
     * for testing purposes only - initializes the action with items fulfilling some initial potential items
     * @param affos affordances put into satisfying items without an item
     */
    public Action(HashSet<AffordanceType> affos) {
        this.fadeout = GlobalParameters.FADEOUT_FOR_ACTIONS;
        // A null value marks an affordance whose item has not been found yet. toString prints it
        // as "item: none".
        Iterator<AffordanceType> it = affos.iterator();
        while (it.hasNext()) {
            this.satisfyingItems.put(it.next(), null);
        }
    }

    /**
     * returns string reprezenting the action
     */
    @Override
    public String toString() {
        String result = "ACTION: " + this.name + " | | ";
        result += "Activity: " + this.activity + " | | ";
        result += "Duration: " + this.duration + " | | ";
        result += "Fadeout: " + this.fadeout + " | | ";
        result += "Enabled: " + this.enabled + " | | ";
        result += "Attention: " + this.attention + " | | ";
        result += "Time: " + this.time + " | | ";
        result += "Time limit: " + this.timeLimit + " | | ";
        result += "State: " + this.state + " | | ";

        if (this.intention != null) {
            result += " Parent intention name: " + this.intention.getName() + " | | ";
        }

        if (this.intentions != null && !this.intentions.isEmpty()) {
            result += " Intentions: ";
            for (Intention i : this.intentions) {
                result += i.getName() + " ";
            }

            result += " INDEX: " + this.unfullfiledIntentionsIndex + " | | ";
        }


        if (this.atomicActions != null && !this.atomicActions.isEmpty()) {
            result += " Atomic actions size: " + this.atomicActions.size() + " Actions: ";
            for (AtomicAction act : this.atomicActions) {
                result += act.type + " ";
            }

            result += " INDEX: " + this.atomicActionIndex + " | | ";
        }


        // satisfyingItems is final and initialised, so it is never null here; only emptiness
        // matters.
        if (this.satisfyingItems != null && !this.satisfyingItems.isEmpty()) {
            result += " Satisfying affordancese: ";
            for (AffordanceType aff : satisfyingItems.keySet()) {
                if (satisfyingItems.get(aff) != null) {
                    result += " aff: " + aff + " item: " + satisfyingItems.get(aff).classOfItem + " | | ";
                } else {
                    result += " aff: " + aff + " item: none ";
                }
            }
            result += " | | ";
        }


        return result + "\n";
    }

    /**
     * Choose the intention pointed out by the unfulfilled intentions index,
     * set its activity and this action as its ancestor action.
     *
     * @return the chosen intention
     */
    public Intention chooseIntention() {
        // Returns null when there are no intentions or the index is past the end. The chosen
        // intention takes this action's activity and records this action as its ancestor. The
        // search atomic actions later use that ancestor to satisfy affordances.
        Intention result = null;

        if (this.intentions == null) {
            return null;
        }

        // get the one pointed out by the index
        if (this.unfullfiledIntentionsIndex < this.intentions.size()) {
            result = this.intentions.get(this.unfullfiledIntentionsIndex);
            result.setActivity(this.activity);
        }

        if (result != null) {
            result.setAncestorAction(this);
        }
        return result;
    }

    /**
     * Returns current (not already finished) intention of this action
     *
     */
    public Intention getCurrentIntention() {
        if (this.intentions == null) {
            return null;
        }

        if (this.intentions.size() > this.unfullfiledIntentionsIndex) {
            return this.intentions.get(unfullfiledIntentionsIndex);
        }

        return null;
    }

    /**
     * Return true or false depending on whether this action is spontaneous or not
     */
    public boolean isSpontaneous() {
        // An action that is not the intention of another action counts as spontaneous.
        if (this.intention == null) {
            return true;
        }

        return false;
    }

    /**
     * Returns currently processed atomic action
     *
     * @return atomic action according to atomicActionIndex pointer. If there
     * is no atomic action, then null is returned
     */
    public AtomicAction getCurrentAtomicAction() {
        if (this.atomicActions == null) {
            return null;
        }

        if (this.atomicActions.size() > this.atomicActionIndex) {
            return this.atomicActions.get(this.atomicActionIndex);
        }

        return null;
    }

    /**
     * Increase the index of next atomic atomic action by one
     */
    public void moveToNextAtomicAction() {
        // There is no bounds check. Once the index passes the end, getCurrentAtomicAction returns
        // null, and executeAtomicAction treats that as termination.
        this.atomicActionIndex++;
    }

    /**
     * Execute currently processed atomic action
     *
     * @return withdrawn active atomic action (due to the debugging)
     */
    public AtomicAction executeAtomicAction(Logger log) {

        // some debug
        if (this.state == null || this.state.equals(ActionStates.FAILED) || this.state.equals(ActionStates.TERMINATED)) {
            // A FAILED or TERMINATED action is not run again. In that case null is returned
            // instead of an atomic action.
            log.warning("Execute atomic actions called on null, failed or terminated action:");
            return null;

        }
        AtomicAction act = this.getCurrentAtomicAction();

        // execute
        if (act != null && act.checkIfOnThePlace()) {
            act.execute();
        }

        // check the result
        if (act != null && act.succeeded()) {
            this.moveToNextAtomicAction();

            if (this.getCurrentAtomicAction() == null) {
                this.state = ActionStates.TERMINATED;
            }
        } else if (act != null && act.failed()) {
            this.state = ActionStates.FAILED;
            // Failures of search atomic actions (types containing "SEARCH_") are not logged.
            if (!act.type.toString().contains("SEARCH_")) {
                log.info("Atomic action " + act.type + " failed");
            }
        }

        // When there is no current atomic action, null is returned and the state is left
        // unchanged.
        return act;
    }

    /**
     * Creates action with absolutely different pointers using serialization.
     * The cloned action is a deep clone of this instance -
     * it does not use pointers related to this clone anymore.
     *
     * @return th deep clone of this action
     */
    public Action cloneBySerialize(DecisionModuleImpl dModule) {
        // this is the result, still pointing on shared world (e.g., Contextsystems)
        Action result = (Action) DeepCopyCreator.copy(this);

        // After the deep copy, the copied atomic actions are re-pointed at the given module and
        // its agent. This covers both this action's own list and the atomic actions of actions
        // reached through its intentions.
        ArrayList<Action> actionsWithAtomicActions = new ArrayList<Action>();

        // to which actions belong atomic actions
        if (result.atomicActions != null) {
            // The result is added only when its list is non-null, because the loop below iterates
            // each action's atomicActions without a null check.
            actionsWithAtomicActions.add(result);
        }
        if (result.intentions != null) {
            // recursively get all actions with atomic actions inside the intentions
            for (Intention intent : result.intentions) {
                actionsWithAtomicActions.addAll(BasicIntentionLoader.getActionsWithAtomicActions(intent));
            }
        }

        // rewrite pointers of all atomic actions such that they are not pointing anywhere else then this action
        for (Action action : actionsWithAtomicActions) {
            for (AtomicAction aAction : action.atomicActions) {


                aAction.agent = dModule.agent;
                aAction.dModule = dModule;
            }
        }

        return result;
    }

    /**
     * Compares two actions. Actions are equal if their time limit, start,
     * unfulfilled intentions index, satisfying items and name are equal
     *
     * @param aThat the other tested action
     */
    @Override
    public boolean equals(Object aThat) {
        if (this == aThat){
            return true;
        }

        if (!(aThat instanceof Action)){
            return false;
        }

        Action that = (Action) aThat;

        // Equality uses timeLimit, start, the intention index, satisfyingItems and name. State,
        // activity and the atomic action index are ignored.
        if (this.timeLimit != that.timeLimit) {
            return false;
        }

        if (this.start != that.start) {
            return false;
        }

        if (this.unfullfiledIntentionsIndex != that.unfullfiledIntentionsIndex) {
            return false;
        }

        if (this.satisfyingItems != null || that.satisfyingItems != null) {
            if (this.satisfyingItems == null || this.satisfyingItems == null) {
                return false;
            }
            // possibly to do: equals for EItem (for this, we need to define item cathegories composing EItems)
            if (!this.satisfyingItems.equals(that.satisfyingItems)) {
                return false;
            }
        }

        if (this.name == null ? that.name != null : !this.name.equals(that.name)) {
            return false;
        }



        return true;
    }

    /**
     * Redefinition of hashCode
     */
    @Override
    public int hashCode() {
        // hashCode uses only fields that equals also compares, so equal actions hash alike.
        // Because satisfyingItems changes as items are found, an action's hash can change while it
        // sits in a hash-based collection.
        int hash = 5;
        hash = 7 * hash + (this.name != null ? this.name.hashCode() : 0);
        hash = 7 * hash + (this.satisfyingItems != null ? this.satisfyingItems.hashCode() : 0);
        hash = 7 * hash + this.timeLimit;
        return hash;
    }

    /**
     * Static method that is used for testing purposes only to get an example of
     * an Action
     */
    public static Action exampleAction() {
        Action result = new Action();
        // The atomic actions get a null agent, so the example action can only be used where no
        // agent call is made.
        AtomicAction aAction = new SayHello(result, null);
        AtomicAction aAction2 = new ShootPrey(result, null);
        result.name = "My little action";
        result.atomicActions = new ArrayList<AtomicAction>();
        result.atomicActions.add(aAction);
        result.atomicActions.add(aAction2);
        result.intentions = new ArrayList<Intention>();
        result.state = ActionStates.PRESTATE;

        Intention intention1 = new Intention();
        Intention intention2 = new Intention();
        result.intentions.add(intention1);
        result.intentions.add(intention2);

        EItem item1 = EItem.exampleItem();
        result.satisfyingItems.put(AffordanceType.TO_CLEAN, item1);

        return result;
    }
}
