/*
 * Atomic sleep action: the first execute announces SLEEP through Configuration and records
 * actionStart, and every execute copies the agent's current time into counter. Each call also
 * turns toward the first visible player whose action text contains SLEEP. It never fails, and it
 * succeeds once the elapsed time exceeds the parent's timeLimit.
 */
package selviVia;

import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Configuration;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.SendMessage;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.TurnTo;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.Player;

import telvaTor.Action;

import prirotix.EpisBot;

import java.io.Serializable;

public class Sleep extends AtomicAction implements Serializable {

    /**
     * Set after the first greeting, so the good-night message goes out at most once per Sleep
     * instance, while the turn toward the sleeper repeats on every call.
     */
    boolean bSendMessage = false;

    @Override
    public boolean succeeded() {
        // Reads counter as set by the latest execute; for example, with actionStart 100 and
        // timeLimit 50, this becomes true once counter reaches 151.
        if (counter - actionStart > parent.timeLimit) {
            logFinished("I'm awake! I'm awake! Sleep duration: " + counter + " rounds");
            return true;
        }

        return false;
    }

    @Override
    public boolean failed() {
        return false;
    }

    public Sleep() {
    }

    @Override
    public void execute() {

        if (counter == 0) {
            agent.getLogger().user().info("ZZZZZZZZzzzzzzzzzzz..........");
            initialisation();
        }
        counter = agent.getCurrentTime();


        // turn to the first visible sleeping player and wish good night once
        for (Player plr : agent.players.getVisiblePlayers().values()) {
            // Uppercasing makes the match case-insensitive, and the break below means only one
            // sleeper is faced per call.
            if (!plr.getAction().toUpperCase().contains("SLEEP")) {
                continue;
            }
            agent.getAct().act(new TurnTo().setLocation(plr.getLocation()));
            if (!bSendMessage) {
                agent.getAct().act(new SendMessage().setText("Good night room mate").setFadeOut(8.0));
                bSendMessage = true;
            }
            break;
        }

    }

    public Sleep(Action parent, EpisBot agent) {
        super(parent, agent);
        type = AtomicActionType.SLEEP;
    }

    @Override
    protected void initialisation() {
        agent.getAct().act(new Configuration().setAction(type.toString()).setName(type.toString() + " Zzz.."));
        actionStart = agent.getCurrentTime();
    }
}
