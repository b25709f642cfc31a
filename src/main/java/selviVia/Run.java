package selviVia;

import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Configuration;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.Item;

import telvaTor.Action;

import prirotix.EpisBot;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Runs around the weapons the agent knew about at the start, until the parent's time limit passes.
 */
public class Run extends AtomicAction implements Serializable {

    ArrayList<Item> itemsToRunAround = null;

    /**
     * run around the known weapons in the map
     */
    @Override
    public void execute() {
        if (counter == 0) {
            agent.getLogger().user().info("Run around items");
            initialisation();
        }
        // Called on every tick, including the first one, right after initialisation has built the
        // list.
        agent.runAroundItemsInTheMap(itemsToRunAround,false);
        counter = agent.getCurrentTime();
    }

   /**
     * returns true, if the action has succeeded
     * can vary on implementator, but here it gives true if run for certain amount of ticks
     *
     * @return whether the action has succeeded
     */
    @Override
    public boolean succeeded() {
        // failed uses the same test, so both become true on the same tick.
        if (counter-actionStart>parent.timeLimit) {
            logFinished("Run finished. Duration: " + counter + " rounds");
            return true;
        }
        return false;
    }

    /**
     * fails when the time limit of the parent action is exceeded.
     *
     * @return whether the action has failed
     */
    @Override
    public boolean failed() {
        if (counter - actionStart > parent.timeLimit)
            return true;
        return false;
    }

    public Run(Action parent, EpisBot agent) {
        super(parent,agent);
        this.type = AtomicActionType.RUN;
    }

    /**
     * initialisation method, can be overwritten by the child
     */
    @Override
    protected void initialisation() {
        agent.getAct().act(new Configuration().setAction(type.toString()).setName(type.toString()));
        actionStart = agent.getCurrentTime();
        ArrayList<Item> weapons = agent.getKnownWeapons();
        // The known weapons are copied into a list of this action's own, taken once at the start.
        itemsToRunAround  = new ArrayList<Item>();
        for (Item weapon: weapons) {
            itemsToRunAround.add(weapon);
        }


    }

}
