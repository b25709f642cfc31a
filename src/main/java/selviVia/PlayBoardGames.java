package selviVia;

import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Configuration;

import telvaTor.Action;

import prirotix.EpisBot;

import java.io.Serializable;
import java.util.Random;

/**
 * Plays a randomly chosen board game until the parent's time limit passes since actionStart.
 */
public class PlayBoardGames extends AtomicAction implements Serializable {

    String gameTitle = null;
    public PlayBoardGames(Action parent, EpisBot agent) {
        super(parent,agent);
        this.type = AtomicActionType.PLAY_BOARD_GAMES;
    }

    /**
     * returns true, if the game has been played for longer than the time limit
     * @return whether the action has succeeded
     */
    @Override
    public boolean succeeded() {
        // failed uses the same test, so both become true on the same tick.
        if (counter-actionStart>parent.timeLimit) {
            logFinished("Playing " + gameTitle + " finished. Duration: " + counter + " rounds");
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

    /**
     * basicly that is it - play some board games
     */
    @Override
    public void execute() {
        if (counter == 0) {
            // initialisation runs before the log line, so gameTitle has already been chosen.
            initialisation();
            agent.getLogger().user().info("Start playing " + gameTitle);
        }
        counter = agent.getCurrentTime();
    }

    /**
     * initialisation method, can be overwritten by the child
     */
    @Override
    protected void initialisation() {
        agent.getAct().act(new Configuration().setAction(type.toString()).setName(type.toString()));
        actionStart = agent.getCurrentTime();
        // pick a random game
        Random random = new Random();
        // Picks evenly among all BoardGames constants, using a new Random on each start.
        gameTitle = BoardGames.values()[random.nextInt(BoardGames.values().length)].toString();
    }

}
