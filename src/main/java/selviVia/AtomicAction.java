package selviVia;

import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Configuration;

import telvaTor.Action;
import telvaTor.DecisionModuleImpl;
import telvaTor.EItem;
import telvaTor.ItemCathegory;

import prirotix.EpisBot;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Base of the atomic actions. execute is called once per tick, and succeeded and failed are then
 * checked against counter, which holds the agent time of the last run.
 */
@XmlRootElement
public class AtomicAction implements Serializable {

    /**
     * type of the atomic action
     */
    public AtomicActionType type = null;
    /**
     * counter, holding the agent's time of the last execution (zero before the first run)
     */
    public int counter = 0;
    /**
     * counter on which the action has started
     */
    public int actionStart = 0;
    /**
     * agent and dModule are transient, so they are not serialized and have to be set again after
     * deserialization.
     */
    public transient EpisBot agent = null;
    protected Action parent = null;
    public transient DecisionModuleImpl dModule = null;
    /**
     * defines the location, at which the action must be performed
     */
    public Location location = null;

    private boolean logged = false;
    /**
     * public empty constructor for JAXB
     */
    public AtomicAction() {
    }

    /**
     * constructor
     */
    public AtomicAction(Action parent, EpisBot agent) {
        this.agent=agent;
        this.parent = parent;
    }

    /**
     * constructor
     */
    AtomicAction(AtomicActionType type) {
        this.type = type;
    }

    /**
     * Returns the location of the first PLACE item among the parent's satisfying items. The
     * location (0,0,0) means no place was found.
     */
    private Location getThePlace() {
        // Holds the map's lock while iterating, so the scan sees a stable set of values.
        synchronized (parent.satisfyingItems) {
            if (parent.satisfyingItems != null)
                for (EItem item : parent.satisfyingItems.values()) {
                    if (item == null)
                        continue;
                    if (item.cathegory.equals(ItemCathegory.PLACE)) {
                        return item.getLocation();
                    }
                }
        }
        return  new Location(0,0,0);
    }
    /**
     * check if the agent is in the right place (place must be assigned)
     * @return  true if on the right place, false - if not
     */
    public boolean checkIfOnThePlace() {
        // The place is looked up once and then cached in location.
        if (location == null)
            location = getThePlace();

        // no place assigned
        if (location.equals(new Location(0,0,0)))
            return true;
        // Within 505 units of the place counts as arrived. Otherwise the agent is sent towards the
        // place and false is returned, so the caller waits another tick.
        if (agent.getLocation() != null) {
            if (agent.getLocation().getDistance(location) < 505d)
                return true;
        }
        agent.safeRunToLocation(location);
        return false;
    }
    /**
     * execute method of the ancestoring class - basicly just updates the counter
     */
    public void execute() {
        // A zero counter marks the first run, so initialisation happens once, provided the agent
        // time is nonzero after it.
        if (counter == 0)
            initialisation();
        counter = agent.getCurrentTime();
    }

    /**
     * returns true, if the action has succeeded
     * can vary on implementator, the base method never succeeds
     * @return whether the action has succeeded
     */
    public boolean succeeded() {
        return false;
    }

    /**
     * by default fails when the time limit of the parent action is exceeded. Override for others.
     *  @return whether the action has failed
     */
    public boolean failed() {
        //if true is returned - something is wrong, we may be stucked for example, so action must be interrupted
        if (counter - actionStart > parent.timeLimit)
            return  true;

        return false;
    }
    /**
     * initialisation method, can be overwritten by the child class if needed
     */
    protected void initialisation() {
        // The action type name is sent both as the configuration action and as its name.
        agent.getAct().act(new Configuration().setAction(type.toString()).setName(type.toString()));
    }

    /**
     * terminalisation method
     */
    public void terminalisation() {

    }


    /**
     *
     * @param obj object for comparison
     * @return true if objects are similar and false otherwise
     */
    @Override
    public boolean equals(final Object obj) {
        if(obj == this){
            return true;
        }
        if(obj == null){
            return false;
        }
        // If they are of a different class, do not equal:
        if (!obj.getClass().equals(this.getClass())) {
            return false;
        }
        AtomicAction tmp = (AtomicAction) obj;

        // Equality means the same type, counter, location and parent, compared through a
        // concatenated string.
        String obj1 = this.type.name() + this.counter + this.location + this.parent.toString();
        String obj2 = String.valueOf(tmp.type) + tmp.counter + tmp.location + tmp.parent;

        if (obj1.equals(obj2)) {
            return true;
        }

        return false;

    }

    @Override
    public int hashCode() {
        int hash = 7;
        // counter is not part of the hash, so objects that are equal still get the same hash.
        hash = 37 * hash + (this.type != null ? this.type.hashCode() : 0);
        hash = 37 * hash + (this.parent != null ? this.parent.hashCode() : 0);
        hash = 37 * hash + (this.location != null ? this.location.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return type.name() + " | " + parent.name + " | " + counter;
    }

    public void logFinished(String text) {
        // Only the first call logs; later calls do nothing.
        if (!logged)
            agent.getLogger().user().info(text);
        logged = true;
    }

}
