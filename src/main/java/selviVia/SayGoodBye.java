package selviVia;

import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Configuration;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.SendMessage;

import telvaTor.Action;

import prirotix.EpisBot;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Sends a farewell chat message and reports success immediately.
 */
@XmlRootElement
public class SayGoodBye extends AtomicAction implements Serializable {

    /**
     * main method of child class, since template method pattern is used.
     */
    @Override
    public void execute() {
        super.execute();
        agent.getLogger().user().info("Saying good bye after the game.");
        agent.getAct().act(new SendMessage().setText("END OF THE GAME"));
    }


    /**
     * returns true, if the action has succeeded
     * in this case it always succeeds
     *
     * @return whether the action has succeeded
     */
    @Override
    public boolean succeeded() {
        return true;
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

    public SayGoodBye(Action parent, EpisBot agent) {
        super(parent, agent);
        this.type = AtomicActionType.SAY_GOOD_BYE;
    }


    /**
     * initialisation method, called from the first execute
     */
    @Override
    protected void initialisation() {
        agent.getAct().act(new Configuration().setAction(type.toString()).setName(type.toString()));
        actionStart = agent.getCurrentTime();
    }

}
