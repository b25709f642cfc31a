package selviVia;

import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Configuration;

import telvaTor.Action;

import prirotix.EpisBot;

import java.io.Serializable;

import utils.TimeUtils;

/**
 * Eating succeeds after ten minutes of logic ticks and never fails.
 */
public class Eat extends AtomicAction implements Serializable {

    public Eat(Action parent, EpisBot agent) {
        super(parent,agent);
        this.type = AtomicActionType.EAT;
    }

    /**
     * returns true, if the action has succeeded
     * here it gives true once more than ten minutes of logic ticks have passed since the start
     *
     * @return whether the action has succeeded
     */
    @Override
    public boolean succeeded() {
        if (counter - actionStart > TimeUtils.minutesToTicksOfLogic(10.0)) {
            logFinished("Eating finished. Duration: " + counter + " rounds");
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
            agent.getLogger().user().info("Eating");

            initialisation();

        }
        counter =  agent.getCurrentTime();
    }

    /**
     * initialisation method, can be overwritten by the child
     */
    @Override
    protected void initialisation() {
        agent.getAct().act(new Configuration().setAction(type.toString()).setName(type.toString()));
        actionStart = agent.getCurrentTime();
    }

}
