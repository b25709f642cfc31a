package selviVia;

import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Configuration;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.SendMessage;

import telvaTor.Action;

import prirotix.EpisBot;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Sends the training confirmation to the chat and reports success immediately.
 */
@XmlRootElement
public class ConfirmTraining extends AtomicAction implements Serializable {

    /**
     * main method of child class, since template method pattern is used.
     */
    @Override
    public void execute() {
        // initialise on the first run
        if (counter == 0)
            initialisation();
        // counter is updated before the message is sent, so the time limit check sees this tick.
        counter = agent.getCurrentTime();
        //send a message to internal chat
        agent.getAct().act(new SendMessage().setText("Confirm Frisbee Training").setFadeOut(8.0));
        agent.getLogger().user().info("Sending ConfirmTraining.");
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
     * fails when the time limit of the parent action is exceeded.
     *
     * @return whether the action has failed
     */
    @Override
    public boolean failed() {
        // Measured from actionStart, which initialisation sets on the first run.
        if (counter - actionStart > parent.timeLimit)
            return true;
        return false;
    }

    public ConfirmTraining(Action parent, EpisBot agent) {
        super(parent, agent);
        this.type = AtomicActionType.CONFIRM_TRAINING;
    }

    @Override
    protected void initialisation() {
        agent.getAct().act(new Configuration().setAction(type.toString()).setName(type.toString()));
        actionStart = agent.getCurrentTime();
    }
}
