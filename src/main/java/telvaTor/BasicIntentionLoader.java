package telvaTor;

import selviVia.AtomicAction;
import selviVia.BrushTeeth;
import selviVia.ConfirmTraining;
import selviVia.Eat;
import selviVia.Follow;
import selviVia.PlayBoardGames;
import selviVia.PrepareAGame;
import selviVia.Run;
import selviVia.SayGoodBye;
import selviVia.SayHello;
import selviVia.ShootPrey;
import selviVia.Shop;
import selviVia.Sleep;
import selviVia.UseWikipedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Builds the intentions of the agent with their actions, and walks through them.
 */
public class BasicIntentionLoader {

    /**
     * @return every action with atomic actions reachable from the intention, through the
     * intentions of its actions too
     */
    public static ArrayList<Action> getActionsWithAtomicActions(Intention intention) {
        ArrayList<Action> result = new ArrayList<Action>();
        for (Action action : intention.actions) {
            if (action.atomicActions != null) {
                result.add(action);
            }
            if (action.intentions != null) {
                for (Intention subIntention : action.intentions) {
                    result.addAll(getActionsWithAtomicActions(subIntention));
                }
            }
        }
        return result;
    }

    /**
     * One intention for each intention of the plan file. The atomic actions get their agent and
     * decision module when the action is cloned for execution. An atomic action that always
     * succeeds comes after one that waits for the place of its action, or in an action without a
     * place, since it is passed over while the place is far away.
     */
    public static ArrayList<Intention> loadIntentions() {
        ArrayList<Intention> result = new ArrayList<Intention>();

        Intention sleep = new Intention("ISleep");
        Action action = addAction(sleep, "Sleep", 60, AffordanceType._TO_SLEEP_IN);
        action.atomicActions.add(new BrushTeeth(action, null));
        action.atomicActions.add(new Sleep(action, null));
        result.add(sleep);

        Intention work = new Intention("IWork");
        action = addAction(work, "Shopping", 60, AffordanceType._TO_SHOP_IN);
        action.atomicActions.add(new Shop(action, null));
        action = addAction(work, "Hunting", 30, AffordanceType.TO_SHOOT_WITH, AffordanceType.TO_SHOOT_AT);
        action.atomicActions.add(new ShootPrey(action, null));
        result.add(work);

        Intention study = new Intention("IStudy");
        action = addAction(study, "Study", 60, AffordanceType._HAS_INTERNET);
        action.atomicActions.add(new UseWikipedia(action, null));
        result.add(study);

        Intention entertainment = new Intention("IEntertainment");
        action = addAction(entertainment, "Frisbee", 30, AffordanceType.PLAYER);
        action.atomicActions.add(new SayHello(action, null));
        action.atomicActions.add(new ConfirmTraining(action, null));
        action.atomicActions.add(new Follow(action, null));
        action.atomicActions.add(new Run(action, null));
        action = addAction(entertainment, "Board games", 30, AffordanceType._TO_PLAY_AT);
        action.atomicActions.add(new PrepareAGame(action, null));
        action.atomicActions.add(new PlayBoardGames(action, null));
        action.atomicActions.add(new SayGoodBye(action, null));
        result.add(entertainment);

        Intention pub = new Intention("IGoToPub");
        action = addAction(pub, "Pub", 30, AffordanceType._TO_DRINK_IN, AffordanceType.TO_EAT);
        action.atomicActions.add(new Eat(action, null));
        action.atomicActions.add(new SayGoodBye(action, null));
        result.add(pub);

        return result;
    }

    /**
     * Adds an action with the time limit and the needed affordances, none of them satisfied yet.
     */
    private static Action addAction(Intention intention, String name, int timeLimit, AffordanceType... affordances) {
        Action action = new Action(new HashSet<AffordanceType>(Arrays.asList(affordances)));
        action.name = name;
        action.timeLimit = timeLimit;
        action.atomicActions = new ArrayList<AtomicAction>();
        intention.actions.add(action);
        return action;
    }
}
