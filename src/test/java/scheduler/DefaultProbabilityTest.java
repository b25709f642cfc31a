/*
 * Checks DefaultProbability: the plan file must give the same transitions as setExampleTransitions
 * for every hour and state, draws are made predictable by a random whose nextDouble is fixed, a
 * repeated transition is refused only within the same interval, and intervals include their start
 * but not their end.
 */
package scheduler;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.junit.jupiter.api.Test;

class DefaultProbabilityTest {

    @Test
    void planFileGivesTheExampleTransitions() {
        DefaultProbability plan = new DefaultProbability("." + File.separator, "Plan.xml");
        DefaultProbability example = new DefaultProbability(new HashMap<>());
        example.setExampleTransitions();
        for (int hour = 0; hour < 24; hour++) {
            for (String s : new String[] {"ISleep", "IWork", "IStudy", "IEntertainment", "IGoToPub", "Default"}) {
                assertEquals(example.getStateTransitionsProbabilities(hour, new State(s)),
                        plan.getStateTransitionsProbabilities(hour, new State(s)), s + " at " + hour);
            }
        }
        assertEquals(new State("ISleep"), plan.computeNextState(3, new State("ISleep")));
        // The second call passes the state by its name as a String rather than as a State.
        assertEquals(new State("IWork"), plan.computeNextState(10, "ISleep"));
    }

    @Test
    void fallsThroughToDefaultAndFailsWhenUndefined() {
        DefaultProbability p = new DefaultProbability(new HashMap<>());
        p.setExampleTransitions();
        // Every draw is 0.9, so the outcome depends only on where 0.9 falls among the listed
        // probabilities.
        p.random = new Random() {
            @Override
            public double nextDouble() {
                return 0.9;
            }
        };
        // IEntertainment at 10 lists only IEntertainment 0.5, so 0.9 falls through to Default
        assertEquals(new State("IWork"), p.computeNextState(10, new State("IEntertainment")));
        // Hour 30 is past any hour of a day, so computeNextState must throw rather than choose a
        // state.
        assertThrows(RuntimeException.class, () -> p.computeNextState(30, new State("ISleep")));
    }

    @Test
    void duplicateTransitionRefusedOnlyInTheSameInterval() {
        DefaultProbability p = new DefaultProbability(new HashMap<>());
        State s = new State("ISleep");
        p.addStateTransition(0, 7, s, s, 1);
        // The second transition uses a new but equal State and another probability and is still
        // refused, so duplicates are matched by interval and states, not by identity or
        // probability.
        assertThrows(RuntimeException.class, () -> p.addStateTransition(0, 7, s, new State("ISleep"), 0.5));
        // intervals sharing only one bound are other intervals
        p.addStateTransition(0, 6, s, s, 0.5);
        p.addStateTransition(1, 7, s, s, 0.5);
    }

    @Test
    void intervalIsHalfOpen() {
        SInterval interval = new SInterval(new ArrayList<>(), 20, 22);
        assertTrue(interval.isApplicable(20));
        assertTrue(interval.isApplicable(21.9));
        assertFalse(interval.isApplicable(22));
    }
}
