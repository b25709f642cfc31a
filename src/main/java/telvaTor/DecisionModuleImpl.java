package telvaTor;

import cz.cuni.amis.pogamut.base.communication.worldview.IWorldEventListener;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.ItemPickedUp;

import prirotix.EpisBot;

import scheduler.DefaultProbability;

import java.util.ArrayList;
import java.util.Random;
import java.util.logging.Logger;

import utils.TimeUtils;

/**
 * The decision module of the agent. Once a tick it takes the scheduler's intention for the hour,
 * runs one of its actions, searches for the sources that the action needs and moves on when the
 * action terminates or fails.
 */
public class DecisionModuleImpl {

    public EpisBot agent = null;
    public PerceptiveField perceptiveField = null;
    public ThingsManager things = null;
    public Inventory inventory = null;
    public int counter = 0;                         /*logic ticks so far, one a minute of the day*/
    public Action actualAction = null;              /*action being executed*/
    public AgentParameters agentParameters = new AgentParameters();
    public ArrayList<Intention> allIntentions = null;

    private final DefaultProbability scheduler;
    private String lastIntention = "Default";       /*the scheduler's previous state*/
    private final Logger log;
    private final Random random = new Random(TimeUtils.getTimeInMilis());

    /**
     * @param directory directory of the plan and map markings files, ending with a separator
     */
    public DecisionModuleImpl(EpisBot agent, String directory, String planFile) {
        this.agent = agent;
        this.log = agent.getLogger().user();
        perceptiveField = new PerceptiveField(this);
        inventory = new Inventory();
        allIntentions = BasicIntentionLoader.loadIntentions();
        scheduler = new DefaultProbability(directory, planFile);
        things = new ThingsManager(agent, log, perceptiveField, directory, this);
        agent.getWorldView().addEventListener(ItemPickedUp.class, new IWorldEventListener<ItemPickedUp>() {
            public void notify(ItemPickedUp event) {
                inventory.add(things.processItem(event));
            }
        });
    }

    /**
     * One logic step.
     */
    public void logic() {
        counter++;
        agentParameters.updateCoeficients(perceptiveField.stress);
        if (actualAction == null) {
            startScheduledIntention();
        }
        while (actualAction.state == ActionStates.TERMINATED || actualAction.state == ActionStates.FAILED) {
            finish(actualAction);
        }
        // go down to the intentions the action waits for, adding a search for a missing source
        while (true) {
            Intention intention = actualAction.chooseIntention();
            if (intention != null) {
                log.info("Intention: " + intention.getName() + " of " + actualAction.name);
                start(intention, intention.actions.get(0));
                continue;
            }
            AffordanceType missing = missingAffordance(actualAction);
            if (missing == null) {
                break;
            }
            addSearchIntention(actualAction, missing);
        }
        actualAction.state = ActionStates.EXECUTE;
        actualAction.executeAtomicAction(log);
    }

    /**
     * Starts an action of the intention that the scheduler gives for the hour of the day.
     */
    private void startScheduledIntention() {
        int hour = (counter / 60) % 24;
        lastIntention = scheduler.computeNextState(hour, lastIntention).getItention();
        for (Intention intention : allIntentions) {
            if (intention.getName().equals(lastIntention)) {
                log.info("Intention: " + lastIntention + " at hour " + hour);
                start(intention, intention.actions.get(random.nextInt(intention.actions.size())));
                return;
            }
        }
        throw new IllegalStateException("No intention " + lastIntention);
    }

    /**
     * Runs the action for the intention: an action of a top-level intention is cloned from the
     * intention's own, one of a sub-intention belongs to its ancestor already.
     */
    private void start(Intention intention, Action action) {
        if (intention.getAncestorAction() == null) {
            action = action.cloneBySerialize(this);
        }
        action.intention = intention;
        actualAction = action;
        perceptiveField.addAction(action);
        log.info("Action: " + action.name);
    }

    /**
     * A terminated action lets its ancestor go on; a failed one gives way to the next action of its
     * intention, and when none is left the ancestor fails too. Top-level ones give way to the
     * scheduler.
     */
    private void finish(Action action) {
        action.enabled = false;
        log.info("Action " + action.name + " " + action.state);
        Action ancestor = action.intention == null ? null : action.intention.getAncestorAction();
        if (action.state == ActionStates.FAILED) {
            Action next = nextAction(action);
            if (next != null) {
                start(action.intention, next);
                return;
            }
        }
        if (ancestor == null) {
            startScheduledIntention();
        } else {
            if (action.state == ActionStates.TERMINATED) {
                ancestor.unfullfiledIntentionsIndex++;
            } else {
                ancestor.state = ActionStates.FAILED;
            }
            actualAction = ancestor;
        }
    }

    /**
     * @return the action after the given one in its intention, or null
     */
    private Action nextAction(Action action) {
        if (action.intention != null) {
            ArrayList<Action> actions = action.intention.actions;
            for (int i = 0; i < actions.size() - 1; i++) {
                if (actions.get(i).name.equals(action.name)) {
                    return actions.get(i + 1);
                }
            }
        }
        return null;
    }

    /**
     * @return an affordance of the action without a source yet; searches have none of their own
     */
    private AffordanceType missingAffordance(Action action) {
        if (action instanceof SearchAction) {
            return null;
        }
        for (AffordanceType affordance : action.satisfyingItems.keySet()) {
            if (action.satisfyingItems.get(affordance) == null) {
                return affordance;
            }
        }
        return null;
    }

    /**
     * The action waits for an intention to find a source of the affordance: in the pocket, in the
     * memory, then in the environment.
     */
    private void addSearchIntention(Action action, AffordanceType affordance) {
        Intention search = new Intention("ISearch " + affordance);
        search.actions.add(new SearchPocket(this, affordance));
        search.actions.add(new SearchMemory(this, affordance));
        search.actions.add(new SearchEnvironment(this, affordance));
        if (action.intentions == null) {
            action.intentions = new ArrayList<Intention>();
        }
        action.intentions.add(search);
        action.state = ActionStates.SEARCH_FOR_SOURCES;
    }
}
