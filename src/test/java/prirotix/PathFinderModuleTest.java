/*
 * Starts one bot, idles its decision module on the first tick, then drives its path finder tick by
 * tick: first to a fixed spot within 300 ticks, then around its known weapons until it has stood
 * near three weapon types.
 */
package prirotix;

import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.Item;

import org.junit.jupiter.api.Test;

import telvaTor.Action;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A bot whose decision module waits on an action without atomic actions, moved by its path finder in the game server stand-in.
 */
class PathFinderModuleTest {

    @Test
    void goesToALocationAndRunsAroundTheWeapons() throws Exception {
        try (GameRun run = new GameRun()) {
            EpisBot bot = run.start(1000);
            Action idle = new Action();
            idle.name = "Wait";
            run.eachTick(bot, 1, () -> {
                bot.decisionModule.actualAction = idle;
                return true;
            });
            Location pub = new Location(-1000, 1000, 0);
            // The step returns the negation of goToLocation, so ticking stops the first time that
            // call returns true; the bot must then be within 50 units of the spot.
            run.eachTick(bot, 300, () -> !bot.pathFinder.goToLocation(pub));
            assertTrue(bot.getLocation().getDistance(pub) <= 50);

            Set<String> visited = new HashSet<String>();
            run.eachTick(bot, 600, () -> {
                ArrayList<Item> weapons = bot.getKnownWeapons();
                bot.runAroundItemsInTheMap(weapons, false);
                for (Item weapon : weapons) {
                    // Within 150 units counts as being at a weapon; type names go into a set, so
                    // three means three different types, not three pickups.
                    if (bot.agentInfo.atLocation(weapon.getLocation(), 150)) {
                        visited.add(weapon.getType().getName());
                    }
                }
                return visited.size() == 3;
            });
        }
    }
}
