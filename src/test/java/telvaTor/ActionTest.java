/*
 * Builds a bot that is never started, gives it a decision module on the shipped plan, and checks
 * that cloneBySerialize of the example action gives a new action whose atomic actions and soap
 * item are new objects too.
 */
package telvaTor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

import prirotix.EpisBot;

class ActionTest {

    @Test
    void cloneBySerializeIsDeepAndPointsAtTheModule() {
        EpisBot bot = new EpisBot();
        bot.mapMarkings = "MapMarkings.xml";
        DecisionModuleImpl module = new DecisionModuleImpl(bot, "." + File.separator, "Plan.xml");
        bot.decisionModule = module;
        Action original = Action.exampleAction();
        Action copy = original.cloneBySerialize(module);
        assertNotSame(original, copy);
        // equals compares the satisfying EItems by identity, so a deep copy never equals its original
        assertEquals(original.toString(), copy.toString());
        for (int i = 0; i < copy.atomicActions.size(); i++) {
            assertNotSame(original.atomicActions.get(i), copy.atomicActions.get(i));
            // A plain serialized copy would hold copies or nulls here; each copied atomic action
            // must refer to the very bot and module passed in.
            assertSame(bot, copy.atomicActions.get(i).agent);
            assertSame(module, copy.atomicActions.get(i).dModule);
        }
        EItem item = copy.satisfyingItems.get(AffordanceType.TO_CLEAN);
        assertNotSame(original.satisfyingItems.get(AffordanceType.TO_CLEAN), item);
        assertEquals("Soap", item.name);
    }
}
