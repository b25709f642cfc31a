package selviVia;

import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Configuration;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.SendMessage;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.Player;

import telvaTor.Action;
import telvaTor.AffordanceType;

import prirotix.EpisBot;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Asks a player to follow through a chat message. It reports success at once and fails after the
 * parent's time limit.
 */
@XmlRootElement
public class Follow extends AtomicAction implements Serializable {

    Player player = null;

    /**
     * main method of child class, since template method pattern is used.
     */
    @Override
    public void execute() {
        // initialise on the first run
        if (counter == 0) {
            initialisation();
        }
        counter = agent.getCurrentTime();
        //send a message to internal chat
        if (player != null)
            agent.getAct().act(new SendMessage().setText(player.getId() + " " + "FOLLOW" + " " + agent.getDisplayName()));
        else
            agent.getAct().act(new SendMessage().setText("FOLLOW"));
        agent.getLogger().user().info("Sending Follow.");
    }

    /**
     * returns true, if the action has succeeded
     *
     * @return whether the action has succeeded
     */
    @Override
    public boolean succeeded() {
        return true;
    }

    /**
     * fails when the time limit of the parent action is exceeded.
     *
     * @return whether the action has failed
     */
    @Override
    public boolean failed() {
        if (counter-actionStart>parent.timeLimit)
            return true;
        return false;
    }

    public Follow(Action parent, EpisBot agent) {
        super(parent, agent);
        this.type = AtomicActionType.FOLLOW;
    }

    @Override
    protected void initialisation() {
        agent.getAct().act(new Configuration().setAction(type.toString()).setName(type.toString()));
        actionStart = agent.getCurrentTime();
        // The player comes from the parent's PLAYER affordance. Without one, player stays null and
        // a plain FOLLOW is sent.
        if (parent.satisfyingItems.get(AffordanceType.PLAYER) != null) {
            // The satisfying item for PLAYER is cast to Player, so it must hold one.
            player = (Player) parent.satisfyingItems.get(AffordanceType.PLAYER).item;
        }  else {
            agent.getLogger().user().severe("Unsatisfied affordance! no player to go with to the GAME ZONE!!!");
        }
    }
}
