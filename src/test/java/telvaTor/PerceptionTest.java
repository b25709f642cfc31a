package telvaTor;

import org.junit.jupiter.api.Test;

import prirotix.EpisBot;
import prirotix.GameRun;

import java.util.HashSet;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

/**
 * The things a bot in the game server stand-in sees, as its map markings know them.
 */
class PerceptionTest {

    @Test
    void keepsTheMarkedThingsInViewAndPicksOneByChance() throws Exception {
        try (GameRun run = new GameRun()) {
            EpisBot bot = run.start(1000);
            ThingsManager things = bot.decisionModule.things;
            Set<String> names = new HashSet<String>();
            run.eachTick(bot, 1, () -> {
                for (EItem item : things.visibleItems.values()) {
                    names.add(item.name);
                }
                return true;
            });
            // the square is not marked; the other bot is not there
            assertEquals(Set.of("Bedroom", "Shop", "Library", "Pub", "Apple", "Hunting rifle", "Hunting clothes", "Deer"), names);

            EItem[] seen = {null};
            run.eachTick(bot, 400, () -> (seen[0] = things.seeingItem(AffordanceType._TO_SLEEP_IN)) != null);
            assertEquals("Bedroom", seen[0].name);
            assertSame(seen[0], bot.decisionModule.perceptiveField.getPerceivedItemOfAffordance(AffordanceType._TO_SLEEP_IN));
        }
    }
}
