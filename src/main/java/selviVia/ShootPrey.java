package selviVia;

import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Configuration;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Shoot;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.StopShooting;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.Player;

import telvaTor.Action;
import telvaTor.AffordanceType;

import prirotix.EpisBot;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Shoots at the player from the parent's TO_SHOOT_AT affordance. A rise in the agent's score since
 * the start counts as a kill.
 */
@XmlRootElement
public class ShootPrey extends AtomicAction implements Serializable {

    private Player target = null;
    private boolean failed = false;
    /**
     * The agent's score when the action started; a higher score later means the prey was hit.
     */
    private double score = 0;
    /**
     * main method of child class, since template method pattern is used.
     */
    @Override
    public void execute() {
        if (counter == 0) {
            agent.getLogger().user().info("Shooting prey");
            initialisation();
        }
        counter = agent.getCurrentTime();

        // Without a target, the action is marked failed and no shot is fired.
        if (target == null) {
            failed = true;
            return;
        }

        // Aims at where the target is on this tick.
        agent.getAct().act(new Shoot().setLocation(target.getLocation()));
    }

    /**
     * returns true, if the prey was hunted down (the agent's score has increased)
     * and stops shooting in that case
     *
     * @return whether the action has succeeded
     */
    public boolean succeed() {
        // Unlike succeeded, this also sends StopShooting and logs the kill. It is not an override;
        // succeeded hands on to it once the score has risen.
        if(score< agent.getAgentScore()) {
            agent.getAct().act(new StopShooting());
            logFinished("prey hunted down!");
            return true;
        }
        return false;
    }

    /**
     * fails without a target, when out of ammo or when the time limit is exceeded.
     *
     * @return whether the action has failed
     */
    @Override
    public boolean failed() {
        // Running out of ammo or passing the time limit sets the flag. Once set, the flag is never
        // cleared.
        if (agent.getAgentAmmo() == 0)
            failed = true;
        if (counter - actionStart > parent.timeLimit)
            failed = true;
        return failed;
    }

    public ShootPrey(Action parent, EpisBot agent) {
        super(parent, agent);
        this.type = AtomicActionType.SHOOT_PREY;
    }

    /**
     * returns true, if the prey was hunted down (the agent's score has increased)
     * and stops shooting in that case
     *
     * @return whether the action has succeeded
     */
    @Override
    public boolean succeeded() {
        // Strictly greater, so an unchanged score is not a success.
        if(agent.getAgentScore()> score)
            return succeed();
        return false;
    }

    @Override
    protected void initialisation() {
        agent.getAct().act(new Configuration().setAction(type.toString()).setName(type.toString()));
        actionStart = agent.getCurrentTime();
        // remember the score at the start to detect a kill
        score = agent.getAgentScore();
        // The satisfying item is cast to Player. Without one, target stays null and the action
        // fails.
        if (parent.satisfyingItems.get(AffordanceType.TO_SHOOT_AT) != null) {
            target = (Player) parent.satisfyingItems.get(AffordanceType.TO_SHOOT_AT).item;
        }  else {
            agent.getLogger().user().severe("Unsatisfied affordance! no prey to shoot!");
            failed = true;
        }
    }
}
