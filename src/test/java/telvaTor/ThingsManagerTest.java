package telvaTor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import prirotix.EpisBot;

class ThingsManagerTest {

    @Test
    void mainWritesAndReadsBackTwoEntries() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            ThingsManager.main(new String[0]);
        } finally {
            System.setOut(out);
            Files.deleteIfExists(Path.of("itemsParametersTest.xml"));
        }
        String s = buf.toString();
        assertTrue(s.contains("Apple (XWeapons.RocketLauncherPickup) affordances: [TO_EAT, TO_WASH]"), s);
        assertTrue(s.contains("Hunting clothes (XWeapons.SniperRiflePickup) affordances: [TO_CLEAN]"), s);
    }

    private static EItem item(int attractivity, AffordanceType type) {
        EItem item = new EItem();
        item.setBasicAttractivity(attractivity);
        item.setAffordances(new ArrayList<>(List.of(new Affordance(type))));
        return item;
    }

    @Test
    void probabilityWeighsAttractivityStressAndSearch() {
        EpisBot bot = new EpisBot();
        bot.mapMarkings = "MapMarkings.xml";
        DecisionModuleImpl module = new DecisionModuleImpl(bot, "." + File.separator, "Plan.xml");
        bot.decisionModule = module;
        EItem apple = item(10, AffordanceType.TO_EAT);
        module.things.visibleItems.put(1, apple);
        module.things.visibleItems.put(2, item(30, AffordanceType.TO_CLEAN));

        module.agentParameters.updateCoeficients(0);
        // s1 = s2 = 40, both below the caps of 50: 10*40/40 + 10*40/40
        assertEquals(20, module.things.probability(apple));

        module.perceptiveField.stress = 0.5;
        module.agentParameters.updateCoeficients(0.5);
        // p2 capped at 25: (10 + 10*25/40) * (1 - 0.5)
        assertEquals(8, module.things.probability(apple));

        module.perceptiveField.stress = 0;
        module.agentParameters.updateCoeficients(0);
        module.actualAction = new SearchEnvironment(module, AffordanceType.TO_EAT);
        module.perceptiveField.processArea.add(module.actualAction);
        // the sought affordance weighs 1 + 4: s2 = 50 + 30, p2 = 50, so 10 + 50*50/80
        assertEquals(41, module.things.probability(apple));
    }
}
