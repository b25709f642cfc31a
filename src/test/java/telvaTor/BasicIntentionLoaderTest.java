/*
 * Loads the plan's intentions through BasicIntentionLoader and checks that their names are unique
 * and exactly the expected five, that each action is ready but unbound, and that the atomic action
 * classes used include the thirteen listed; a hand-built two-level intention checks that
 * getActionsWithAtomicActions reaches the actions of sub-intentions.
 */
package telvaTor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import selviVia.*;

class BasicIntentionLoaderTest {

    @Test
    void loadsTheIntentionsOfThePlan() {
        Set<String> names = new HashSet<>();
        Set<Class<?>> used = new HashSet<>();
        for (Intention intention : BasicIntentionLoader.loadIntentions()) {
            assertTrue(names.add(intention.getName()), intention.getName());
            for (Action action : intention.actions) {
                // Ready but unbound: at least one atomic action, a positive time limit, and at
                // least one needed affordance whose item is still null.
                assertTrue(!action.atomicActions.isEmpty() && action.timeLimit > 0 && !action.satisfyingItems.isEmpty()
                        && action.satisfyingItems.values().stream().allMatch(v -> v == null), action.name);
                action.atomicActions.forEach(a -> used.add(a.getClass()));
            }
        }
        assertEquals(Set.of("ISleep", "IWork", "IStudy", "IEntertainment", "IGoToPub"), names);
        assertTrue(used.containsAll(Set.of(BrushTeeth.class, ConfirmTraining.class, Eat.class, Follow.class,
                PlayBoardGames.class, PrepareAGame.class, Run.class, SayGoodBye.class, SayHello.class,
                ShootPrey.class, Shop.class, Sleep.class, UseWikipedia.class)), used.toString());
    }

    @Test
    void findsActionsOfSubIntentions() {
        Intention sub = new Intention("sub");
        Action leaf = new Action();
        leaf.atomicActions = new ArrayList<>();
        sub.actions.add(leaf);
        Action composite = new Action();
        composite.intentions = new ArrayList<>(List.of(sub));
        Intention top = new Intention("top");
        top.actions.add(composite);
        List<Action> found = BasicIntentionLoader.getActionsWithAtomicActions(top);
        // The composite holding the sub-intention is not returned; only the leaf, whose atomic
        // action list is set though empty, is.
        assertEquals(1, found.size());
        assertSame(leaf, found.get(0));
    }
}
