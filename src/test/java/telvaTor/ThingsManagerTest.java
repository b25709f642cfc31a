/*
 * Tests ThingsManager on bots that are never started, feeding things by notifying the world view
 * directly. It checks that main writes and reads back an items file, that each reported thing
 * becomes one EItem keyed by its id and kept when it moves, that without map markings no thing is
 * kept, and how probability weighs attractivity, stress and the sought affordance.
 */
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

import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;
import cz.cuni.amis.pogamut.ut2004.communication.messages.ItemType;
import cz.cuni.amis.pogamut.ut2004.communication.messages.UnrealId;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.Item;
import cz.cuni.amis.pogamut.ut2004.communication.worldview.UT2004SyncLockableWorldView;

import prirotix.EpisBot;

class ThingsManagerTest {

    @Test
    void mainWritesAndReadsBackTwoEntries() throws Exception {
        // main prints to System.out, so it is redirected into a buffer; the finally restores it
        // and deletes the file main writes, even if main throws.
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

    /**
     * An item with the given base attractivity and one affordance, not in the world view.
     */
    private static EItem item(int attractivity, AffordanceType type) {
        EItem item = new EItem();
        item.setBasicAttractivity(attractivity);
        item.setAffordances(new ArrayList<>(List.of(new Affordance(type))));
        return item;
    }

    /** The module of a bot that never joins the server. */
    private static DecisionModuleImpl module(String mapMarkings) {
        // The markings are set before the module is built, so the module's things manager loads
        // them.
        EpisBot bot = new EpisBot();
        bot.mapMarkings = mapMarkings;
        bot.decisionModule = new DecisionModuleImpl(bot, "." + File.separator, "Plan.xml");
        return bot.decisionModule;
    }

    @Test
    void eachThingInViewHasItsOwnItem() {
        DecisionModuleImpl module = module("MapMarkings.xml");
        // The world view is cast to the lockable type to call notifyObjectUpdated, which hands
        // each Item to the listeners as a server update would.
        UT2004SyncLockableWorldView view = (UT2004SyncLockableWorldView) module.agent.getWorldView();
        ItemType rifle = new ItemType("XWeapons.ShockRiflePickup");
        view.notifyObjectUpdated(new Item(new UnrealId(1, "Rifle1"), rifle, new Location(0, 0, 0), true));
        view.notifyObjectUpdated(new Item(new UnrealId(2, "Rifle2"), rifle, new Location(500, 0, 0), true));
        // visibleItems is keyed by the integer of each UnrealId, 1 and 2 here.
        EItem first = module.things.visibleItems.get(1);
        assertEquals(new Location(0, 0, 0), first.getLocation());
        assertEquals(2, module.things.visibleItems.get(2).getId());
        assertEquals(new Location(500, 0, 0), module.things.visibleItems.get(2).getLocation());
        // a thing that moves in view stays the same item
        view.notifyObjectUpdated(new Item(new UnrealId(1, "Rifle1"), rifle, new Location(0, 100, 0), true));
        assertSame(first, module.things.visibleItems.get(1));
        assertEquals(new Location(0, 100, 0), first.getLocation());
    }

    @Test
    void withoutItsMapMarkingsTheBotKnowsNoThing() {
        DecisionModuleImpl module = module("NoSuchMapMarkings.xml");
        ((UT2004SyncLockableWorldView) module.agent.getWorldView()).notifyObjectUpdated(
                new Item(new UnrealId(1, "Rifle1"), new ItemType("XWeapons.ShockRiflePickup"), new Location(0, 0, 0), true));
        // Without readable markings the rifle type is unknown, so nothing is added.
        assertTrue(module.things.visibleItems.isEmpty());
    }

    @Test
    void probabilityWeighsAttractivityStressAndSearch() {
        DecisionModuleImpl module = module("MapMarkings.xml");
        EItem apple = item(10, AffordanceType.TO_EAT);
        // The two visible items give the sums the formula divides by: 10 + 30 = 40.
        module.things.visibleItems.put(1, apple);
        module.things.visibleItems.put(2, item(30, AffordanceType.TO_CLEAN));

        module.agentParameters.updateCoeficients(0);
        // s1 = s2 = 40, both below the caps of 50: 10*40/40 + 10*40/40
        assertEquals(20, module.things.probability(apple));

        // Stress is set on the field and in the coefficients to the same value. Worked: 10 + 10 *
        // 25 / 40 = 16.25, times 0.5 gives 8.125, which the integer result gives as 8.
        module.perceptiveField.stress = 0.5;
        module.agentParameters.updateCoeficients(0.5);
        // p2 capped at 25: (10 + 10*25/40) * (1 - 0.5)
        assertEquals(8, module.things.probability(apple));

        // Back to no stress, so only the sought affordance differs from the first case; 10 + 50 *
        // 50 / 80 = 41.25 comes out as 41.
        module.perceptiveField.stress = 0;
        module.agentParameters.updateCoeficients(0);
        // The search action is both the current action and in the process area, and TO_EAT is what
        // it seeks.
        module.actualAction = new SearchEnvironment(module, AffordanceType.TO_EAT);
        module.perceptiveField.processArea.add(module.actualAction);
        // the sought affordance weighs 1 + 4: s2 = 50 + 30, p2 = 50, so 10 + 50*50/80
        assertEquals(41, module.things.probability(apple));
    }
}
