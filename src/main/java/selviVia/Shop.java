package selviVia;

import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Configuration;

import telvaTor.Action;

import prirotix.EpisBot;

import java.io.Serializable;

/**
 * Shopping succeeds once the parent's time limit has passed since actionStart.
 */
public class Shop extends AtomicAction implements Serializable {

    public Shop(Action parent, EpisBot agent) {
        super(parent,agent);
        this.type = AtomicActionType.SHOP;
    }

    /**
     * basicly that is it - act with configuration and that is it
     */
    @Override
    public void execute() {
        if (counter == 0) {
            agent.getLogger().user().info("Shopping.");
            initialisation();
        }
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
        // The logged duration is the current agent time, not the elapsed span.
        if (counter-actionStart>parent.timeLimit) {
            logFinished("Shopping finished. Duration: " + counter + " rounds");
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
        // succeeded uses the same test, so both become true on the same tick.
        if (counter - actionStart > parent.timeLimit)
            return true;
        return false;
    }

    /**
     * initialisation method, can be overwritten by the child
     */
    @Override
    protected void initialisation() {
        agent.getAct().act(new Configuration().setAction(type.toString()).setName(type.toString()));
        // actionStart is set here, so elapsed time counts from the first execute.
        actionStart = agent.getCurrentTime();
    }

}
