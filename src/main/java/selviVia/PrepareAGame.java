package selviVia;

import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Configuration;

import telvaTor.Action;

import prirotix.EpisBot;

import java.io.Serializable;

/**
 * Succeeds once the parent's time limit has passed since actionStart. It never fails.
 */
public class PrepareAGame extends AtomicAction implements Serializable {

    public PrepareAGame(Action parent, EpisBot agent) {
        super(parent,agent);
        this.type = AtomicActionType.PREPARE_GAME;
    }

    /**
     * returns true, if the action has succeeded
     * can vary on implementator, but here it gives true if run for certain amount of ticks
     *
     * @return whether the action has succeeded
     */
    @Override
    public boolean succeeded() {
        if (counter-actionStart>parent.timeLimit) {
            // The logged duration is the current agent time, not the elapsed span.
            logFinished("Game prepared. Duration: " + counter + " rounds");
            return true;
        }
        return false;
    }

    /**
     * no conditions to fail here.
     *
     * @return whether the action has failed
     */
    @Override
    public boolean failed() {
        return false;
    }

    /**
     * basicly that is it - act with configuration and that is it
     */
    @Override
    public void execute() {
        if (counter == 0) {
            agent.getLogger().user().info("Preparing a game");
            initialisation();
        }
        counter = agent.getCurrentTime();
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
