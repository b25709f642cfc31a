/*
 * Drives actions through a running bot's decision module inside a GameRun. Each test clones an
 * action of the loaded intentions, installs it as the module's current action on one tick, and
 * checks a condition on each later tick until it holds, then inspects the action's state and the
 * captured log. Covered are running to TERMINATED or FAILED, the day's intentions by hour, moving
 * on after a failure, the order of pocket, memory and environment searches, memory places by
 * probability, and chat and hunting reaching the server.
 */
package telvaTor;

import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;

import org.junit.jupiter.api.Test;

import prirotix.EpisBot;
import prirotix.GameRun;

import selviVia.AtomicAction;
import selviVia.ShootPrey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Actions run by the decision module of a bot in the game server stand-in, in place of the bot's
 * own action.
 */
class DecisionModuleImplTest {

    /**
     * Finds the first action of that name across all loaded intentions and returns a serialized
     * copy bound to the bot's module, so a test can change it without touching the loaded one; an
     * unknown name throws.
     */
    private static Action clone(EpisBot bot, String name) {
        for (Intention intention : bot.decisionModule.allIntentions) {
            for (Action action : intention.actions) {
                if (action.name.equals(name)) {
                    return action.cloneBySerialize(bot.decisionModule);
                }
            }
        }
        throw new IllegalArgumentException(name);
    }

    /**
     * First item the things manager lists for the affordance; get(0) throws if the list is empty.
     */
    private static EItem visible(EpisBot bot, AffordanceType affordance) {
        return bot.decisionModule.things.getItemOfAffordance(affordance).get(0);
    }

    /**
     * Climbs through each intention's ancestor action, so a sub-action such as a search resolves
     * to the top action the module was given.
     */
    private static Action top(Action action) {
        while (action.intention != null && action.intention.getAncestorAction() != null) {
            action = action.intention.getAncestorAction();
        }
        return action;
    }

    /**
     * On the bot's next tick: setup, then the action becomes the bot's; then each tick the check
     * runs until it holds.
     */
    private static void run(GameRun run, EpisBot bot, Runnable setup, Action action, Runnable eachTick,
            java.util.function.BooleanSupplier until) throws Exception {
        // A one-element array because the lambda cannot assign a captured local; it marks that
        // setup has run.
        boolean[] started = {false};
        run.eachTick(bot, 400, () -> {
            if (!started[0]) {
                setup.run();
                // Setup runs before the action is installed, so whatever it puts in place is there
                // when the module next steps; this tick returns false, so the condition is first
                // checked on the next one.
                bot.decisionModule.actualAction = action;
                started[0] = true;
                return false;
            }
            eachTick.run();
            return until.getAsBoolean();
        });
    }

    private static void runToEnd(GameRun run, EpisBot bot, Runnable setup, Action action, Runnable eachTick) throws Exception {
        run(run, bot, setup, action, eachTick,
                () -> action.state == ActionStates.TERMINATED || action.state == ActionStates.FAILED);
    }

    @Test
    void anActionGoesToItsPlaceAndRunsToTerminatedOrFails() throws Exception {
        try (GameRun run = new GameRun()) {
            EpisBot bot = run.start(1000);
            Action shopping = clone(bot, "Shopping");
            // -1 means not measured yet; on the first tick where the first atomic action's counter
            // is non-zero, the distance from (1000, -1000, 0) is recorded.
            double[] distanceAtStart = {-1};
            runToEnd(run, bot, () -> shopping.satisfyingItems.put(AffordanceType._TO_SHOP_IN, visible(bot, AffordanceType._TO_SHOP_IN)),
                    shopping, () -> {
                        if (distanceAtStart[0] < 0 && shopping.atomicActions.get(0).counter != 0) {
                            distanceAtStart[0] = bot.getLocation().getDistance(new Location(1000, -1000, 0));
                        }
                    });
            assertEquals(ActionStates.TERMINATED, shopping.state);
            // Under 505 units means the action had brought the bot to that point before its first
            // atomic action began counting.
            assertTrue(distanceAtStart[0] >= 0 && distanceAtStart[0] < 505, "started at " + distanceAtStart[0]);

            Action pub = clone(bot, "Pub");
            runToEnd(run, bot, () -> {
                pub.satisfyingItems.put(AffordanceType._TO_DRINK_IN, visible(bot, AffordanceType._TO_DRINK_IN));
                pub.satisfyingItems.put(AffordanceType.TO_EAT, visible(bot, AffordanceType.TO_EAT));
            }, pub, () -> { });
            assertEquals(ActionStates.TERMINATED, pub.state);
            // eating lasts ten minutes from its start, which is later than ten minutes into the run
            AtomicAction eat = pub.atomicActions.get(0);
            assertTrue(eat.actionStart > 10 && eat.counter - eat.actionStart > 10, eat.actionStart + " to " + eat.counter);

            Action shootNothing = new Action();
            shootNothing.name = "Shoot nothing";
            // A hand-built action with a single ShootPrey; it must end FAILED rather than run
            // until the 400-tick limit.
            shootNothing.atomicActions = new ArrayList<AtomicAction>(List.of(new ShootPrey(shootNothing, bot)));
            runToEnd(run, bot, () -> { }, shootNothing, () -> { });
            assertEquals(ActionStates.FAILED, shootNothing.state);
        }
    }

    @Test
    void theDayFollowsThePlan() throws Exception {
        try (GameRun run = new GameRun()) {
            // two days, so that IEntertainment, which needs a previous intention, surely comes up
            EpisBot bot = run.start(2 * 1440);
            // the intentions the scheduler gives, each with the tick at which the bot chose it
            List<String> chosen = Collections.synchronizedList(new ArrayList<String>());
            // The handler runs on the bot's thread, hence the synchronized list. For each message
            // of the form "Intention: X at hour N" it stores the hour computed from the module's
            // counter: counter 1500 gives 1500 / 60 = 25, and 25 % 24 = hour 1.
            bot.getLogger().user().addHandler(new Handler() {
                public void publish(LogRecord r) {
                    if (r.getMessage().matches("Intention: \\w+ at hour \\d+")) {
                        chosen.add(bot.decisionModule.counter / 60 % 24 + " " + r.getMessage().split(" ")[1]);
                    }
                }

                public void flush() {
                }

                public void close() {
                }
            });
            // awaitPrinted gives up after about a minute without failing; the checks below then
            // run on whatever was recorded by then.
            run.awaitPrinted("Life time of 2880 ticks is over");
            String afterSeven = null;
            boolean night = false, entertainment = false;
            for (String hourAndIntention : chosen) {
                int hour = Integer.parseInt(hourAndIntention.split(" ")[0]);
                String intention = hourAndIntention.split(" ")[1];
                // Hours 20 and 21 are left unchecked; every other hour must match the plan.
                if (hour < 7) {
                    assertEquals("ISleep", intention, hourAndIntention);
                    night = true;
                } else if (hour < 20) {
                    assertTrue(intention.equals("IWork") || intention.equals("IEntertainment"), hourAndIntention);
                    // Only the first choice in the 7 to 20 window across both days is kept, and it
                    // must be IWork.
                    afterSeven = afterSeven == null ? intention : afterSeven;
                    // only a previous IWork or IEntertainment leads to IEntertainment before 20
                    entertainment |= intention.equals("IEntertainment");
                } else if (hour >= 22) {
                    assertEquals("IGoToPub", intention, hourAndIntention);
                }
            }
            assertTrue(night && entertainment, chosen.toString());
            assertEquals("IWork", afterSeven);
        }
    }

    @Test
    void anActionWhoseSourceIsNowhereFailsAndGivesWayToTheNextOfItsIntentionThenToTheScheduler() throws Exception {
        try (GameRun run = new GameRun()) {
            EpisBot bot = run.start(1000);
            // The intention at index 1 of allIntentions becomes the owner of each cloned action;
            // after Shopping fails the module must turn to Hunting, and after Hunting fails it
            // must be at Sleep.
            Intention work = bot.decisionModule.allIntentions.get(1);
            for (String failed : new String[] {"Shopping", "Hunting"}) {
                Action action = clone(bot, failed);
                action.intention = work;
                // A need for _TO_SWIM_INSIDE with no item, which nothing in the map affords, makes
                // the environment search fail.
                action.satisfyingItems.put(AffordanceType._TO_SWIM_INSIDE, null);
                // Log offset before this round, so the FAILED line must come from this round.
                int from = run.printed().length();
                // Holds once the module's current action no longer traces up to this action, that
                // is, once the module has moved on.
                run(run, bot, () -> { }, action, () -> { }, () -> top(bot.decisionModule.actualAction) != action);
                assertEquals(ActionStates.FAILED, action.state);
                assertFalse(action.enabled);
                assertTrue(run.printed().indexOf("Action Environment_Search FAILED", from) > 0);
                assertEquals(failed.equals("Shopping") ? "Hunting" : "Sleep", top(bot.decisionModule.actualAction).name);
            }
        }
    }

    @Test
    void aSourceIsSoughtInThePocketTheMemoryThenTheEnvironment() throws Exception {
        try (GameRun run = new GameRun()) {
            EpisBot bot = run.start(1000);
            // Two Study runs. In the first, memory and perception are wiped, so only the
            // environment search finds the library; in the second nothing is wiped and the memory
            // search succeeds. Each string lists the logged outcomes in order.
            for (String searches : new String[] {"Pocket_Search FAILED Memory_Search FAILED Environment_Search TERMINATED",
                    "Pocket_Search FAILED Memory_Search TERMINATED"}) {
                Action study = clone(bot, "Study");
                // The offset is taken inside setup, on the tick the action starts, so only that
                // run's lines are compared.
                int[] from = {0};
                // Ends when Study has its intentions and the unfulfilled index has passed the last
                // of them.
                run(run, bot, () -> {
                    from[0] = run.printed().length();
                    if (searches.contains("Environment")) {
                        // forget what the bot came across before
                        bot.itemMemory = new ItemMemory();
                        // The things manager is given the new field too, so both work on the same
                        // empty field.
                        bot.decisionModule.perceptiveField = new PerceptiveField(bot.decisionModule);
                        bot.decisionModule.things.setPercField(bot.decisionModule.perceptiveField);
                    }
                }, study, () -> { },
                        () -> study.intentions != null && study.unfullfiledIntentionsIndex == study.intentions.size());
                String name = "[" + bot.getDisplayName() + "] INFO: Action ";
                assertEquals("Library", study.satisfyingItems.get(AffordanceType._HAS_INTERNET).name);
                // Keeps this bot's "Action ..._Search" lines printed since the offset, strips the
                // common prefix and joins them with spaces, so the order and outcome of all
                // searches are compared as one string.
                assertEquals(searches, String.join(" ", run.printed().substring(from[0]).lines()
                        .filter(line -> line.startsWith(name) && line.contains("_Search "))
                        .map(line -> line.substring(name.length())).toList()));
            }
            Action hunting = clone(bot, "Hunting");
            EItem rifle = new EItem();
            rifle.name = "Hunting rifle";
            rifle.cathegory = ItemCathegory.INVENTORY;
            rifle.setAffordances(new ArrayList<Affordance>(List.of(new Affordance(AffordanceType.TO_SHOOT_WITH))));
            // A rifle placed in the inventory must be found by the pocket search, whose log line
            // is checked below.
            run(run, bot, () -> bot.decisionModule.inventory.add(rifle), hunting, () -> { },
                    () -> hunting.satisfyingItems.get(AffordanceType.TO_SHOOT_WITH) != null);
            assertEquals("Hunting rifle", hunting.satisfyingItems.get(AffordanceType.TO_SHOOT_WITH).name);
            assertTrue(run.printed().contains("Atomic search pocket - TO_SHOOT_WITH - finished"));
        }
    }

    /**
     * Puts a new item with one affordance at a location into the bot's memory, remembered at time
     * 0.
     */
    private static void remember(EpisBot bot, AffordanceType affordance, Location location) {
        EItem item = new EItem();
        item.setAffordances(new ArrayList<Affordance>(List.of(new Affordance(affordance))));
        item.setLocation(location);
        bot.itemMemory.remember(item, 0);
    }

    @Test
    void theMemoryIsSearchedMostProbableLocationFirstThenTheNext() throws Exception {
        try (GameRun run = new GameRun()) {
            EpisBot bot = run.start(1000);
            // nothing in the map is to swim inside, though the memory has it at the library and the pub
            Action swim = clone(bot, "Study");
            // Study's needs are replaced by a single one for _TO_SWIM_INSIDE with no item, so only
            // that source is sought.
            swim.satisfyingItems.clear();
            swim.satisfyingItems.put(AffordanceType._TO_SWIM_INSIDE, null);
            int[] from = {0};
            // Stops when the memory search logs FAILED; by then both remembered places must have
            // been reached, the pub before the library.
            run(run, bot, () -> {
                from[0] = run.printed().length();
                remember(bot, AffordanceType._TO_SWIM_INSIDE, new Location(1000, 1000, 0));
                remember(bot, AffordanceType._TO_SWIM_INSIDE, new Location(-1000, 1000, 0));
                // once missed, then found: the library is less probable than the pub, still above the bias
                ItemRecord library = bot.itemMemory.getLocationOfAffordances(AffordanceType._TO_SWIM_INSIDE, 0).get(0);
                library.missed(0);
                library.found(0);
            }, swim, () -> { }, () -> run.printed().indexOf("Action Memory_Search FAILED", from[0]) > 0);
            String printed = run.printed().substring(from[0]);
            int pub = printed.indexOf(bot.getDisplayName() + " reached Town.Pub");
            assertTrue(pub > 0 && printed.indexOf(bot.getDisplayName() + " reached Town.Library") > pub, printed);
        }
    }

    @Test
    void aSourceInViewIsGoneToBeforeThePlacesInMemory() throws Exception {
        try (GameRun run = new GameRun()) {
            EpisBot bot = run.start(1000);
            Location pub = new Location(-1000, 1000, 0);
            Action shopping = clone(bot, "Shopping");
            double[] closestToPub = {Double.MAX_VALUE};
            run(run, bot, () -> {
                bot.itemMemory = new ItemMemory();
                remember(bot, AffordanceType._TO_SHOP_IN, pub);
                bot.decisionModule.perceptiveField = new PerceptiveField(bot.decisionModule);
                bot.decisionModule.things.setPercField(bot.decisionModule.perceptiveField);
                // The fresh field holds the shop as seen, while memory holds a shop at the pub.
                bot.decisionModule.perceptiveField.addSource(visible(bot, AffordanceType._TO_SHOP_IN));
            }, shopping, () -> closestToPub[0] = Math.min(closestToPub[0], bot.getLocation().getDistance(pub)),
                    () -> shopping.satisfyingItems.get(AffordanceType._TO_SHOP_IN) != null);
            assertEquals("Shop", shopping.satisfyingItems.get(AffordanceType._TO_SHOP_IN).name);
            // 505 units is the same closeness used in the shopping test; never coming that close
            // means the bot did not go to the remembered pub.
            assertTrue(closestToPub[0] > 505, "went to the place in memory first");
        }
    }

    @Test
    void chatAndHuntingReachTheServer() throws Exception {
        try (GameRun run = new GameRun()) {
            EpisBot bot = run.start(1000);
            EpisBot mate = run.start(1000);
            for (String name : new String[] {"Hunting", "Frisbee", "Board games"}) {
                Action action = clone(bot, name);
                // A time limit of 5 keeps each of the three actions short; each must still end
                // TERMINATED.
                action.timeLimit = 5;
                runToEnd(run, bot, () -> { }, action, () -> { });
                assertEquals(ActionStates.TERMINATED, action.state, name);
            }
            String printed = run.printed();
            String says = "Chat [" + bot.getDisplayName() + "]: ";
            assertTrue(printed.contains(says + "Hey, Man!:)"));
            assertTrue(printed.contains(says + "Confirm Frisbee Training"));
            assertTrue(printed.contains(says + mate.getDisplayName() + " FOLLOW " + bot.getDisplayName()));
            assertTrue(printed.indexOf(bot.getDisplayName() + " is now PREPARE_GAME") < printed.indexOf(bot.getDisplayName() + " is now PLAY_BOARD_GAMES"));
            assertTrue(printed.contains(says + "END OF THE GAME"));
            assertTrue(printed.contains(bot.getDisplayName() + " hit RemoteBot19, score 1"));
            // the bot stopped shooting once it had hit
            assertEquals(1, bot.getAgentScore());
        }
    }
}
