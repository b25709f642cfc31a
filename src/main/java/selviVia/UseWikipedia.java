/*
 * Atomic study action that only marks time: the first execute announces USE_WIKIPEDIA through
 * Configuration and records actionStart, and every execute copies the agent's current time into
 * counter. succeeded becomes true once the elapsed time exceeds the parent's timeLimit.
 */
package selviVia;

import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Configuration;

import telvaTor.Action;

import prirotix.EpisBot;

import java.io.Serializable;

/**
 * Study on Wikipedia
 *
 */
public class UseWikipedia extends AtomicAction implements Serializable {

    @Override
    public boolean succeeded() {
        if (counter - actionStart > parent.timeLimit) {
            logFinished("Studying on wikipedia finished. Duration: " + counter + " rounds");
            return true;
        }

        return false;
    }

    @Override
    public boolean failed() {
        // Always false, so this action ends only through succeeded.
        return false;
    }

    @Override
    public void execute() {

        if (counter == 0) {
            agent.getLogger().user().info("Studying on Wikipedia.");
            initialisation();
        }
        counter = agent.getCurrentTime();

    }

    public UseWikipedia(Action parent, EpisBot agent) {
        super(parent, agent);
        type = AtomicActionType.USE_WIKIPEDIA;
    }

    @Override
    protected void initialisation() {
        agent.getAct().act(new Configuration().setAction(type.toString()).setName(type.toString()));
        actionStart = agent.getCurrentTime();
    }
}
