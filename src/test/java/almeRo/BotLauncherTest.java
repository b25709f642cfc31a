/*
 * Launches the bots once for the class through BotLauncher.main inside a GameRun that captures
 * printed output, then keeps that text; both tests only search it for join, end-of-life, leave and
 * farewell lines.
 */
package almeRo;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import prirotix.GameRun;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The two bots of the shipped BotDefinitions.xml live their day, as the README's start command runs them.
 */
class BotLauncherTest {

    private static String printed;

    @BeforeAll
    static void liveADay() throws Exception {
        try (GameRun run = new GameRun()) {
            BotLauncher.main(new String[0]);
            // awaitPrinted stops after 600 waits of 100 ms without failing, so a line that never
            // comes shows up only as a failed assertion; 1440 ticks is one day of one-minute
            // ticks.
            run.awaitPrinted("EpisBot2 left");
            run.awaitPrinted("EpisBot1 left");
            printed = run.printed();
        }
    }

    @Test
    void startsEachBotWhichLeavesAfterItsLifeTime() {
        for (String bot : new String[] {"EpisBot1", "EpisBot2"}) {
            assertTrue(printed.contains("Server: " + bot + " joined (class EpisBot)"), bot);
            assertTrue(printed.contains("[" + bot + "] INFO: Life time of 1440 ticks is over"), bot);
            assertTrue(printed.contains("Server: " + bot + " left"), bot);
        }
    }

    @Test
    void roomMatesSayGoodNight() {
        assertTrue(printed.contains("]: Good night room mate"));
    }
}
