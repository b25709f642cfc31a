package almeRo;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import prirotix.GameRun;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Two bots started from a definitions file live until 10 in the morning of their day.
 */
class BotLauncherTest {

    private static String printed;

    @BeforeAll
    static void liveTillMorning() throws Exception {
        String entry = "<agentList><className>EpisBot</className><mapFile>MapMarkings.xml</mapFile>"
                + "<planFile>Plan.xml</planFile><lifeTime>600</lifeTime></agentList>";
        Files.write(Paths.get("target", "TestBotDefinitions.xml"), ("<agentEntryWrapper>" + entry + entry + "</agentEntryWrapper>").getBytes());
        BotLauncher.botDefinitions = "target" + File.separator + "TestBotDefinitions.xml";
        try (GameRun run = new GameRun()) {
            BotLauncher.main(new String[0]);
            run.awaitPrinted("EpisBot2 left");
            run.awaitPrinted("EpisBot1 left");
            printed = run.printed();
        }
    }

    @Test
    void startsEachBotWhichLeavesAfterItsLifeTime() {
        for (String bot : new String[] {"EpisBot1", "EpisBot2"}) {
            assertTrue(printed.contains("Server: " + bot + " joined (class EpisBot)"), bot);
            assertTrue(printed.contains("[" + bot + "] INFO: Life time of 600 ticks is over"), bot);
            assertTrue(printed.contains("Server: " + bot + " left"), bot);
        }
    }

    @Test
    void theDayFollowsThePlan() {
        Matcher chosen = Pattern.compile("\\[EpisBot1\\] INFO: Intention: (\\w+) at hour (\\d+)").matcher(printed);
        String afterSeven = null;
        int night = 0;
        while (chosen.find()) {
            if (Integer.parseInt(chosen.group(2)) < 7) {
                assertEquals("ISleep", chosen.group(1));
                night++;
            } else if (afterSeven == null) {
                afterSeven = chosen.group(1);
            }
        }
        assertTrue(night > 0);
        assertEquals("IWork", afterSeven);
    }

    @Test
    void roomMatesSayGoodNight() {
        assertTrue(printed.contains("]: Good night room mate"));
    }
}
