package prirotix;

import cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands.Initialize;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.BeginMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Bots playing against the game server stand-in (ticking every millisecond under surefire); what
 * the run prints is kept for the test instead. Closing it makes the bots leave.
 */
public class GameRun implements AutoCloseable {

    private final PrintStream original = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final ArrayList<EpisBot> bots = new ArrayList<EpisBot>();

    public GameRun() {
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                synchronized (printed) {
                    printed.write(b);
                }
            }
        }, true));
    }

    /**
     * Starts a bot with the shipped map markings and plan.
     */
    public EpisBot start(int lifeTime) {
        EpisBot bot = EpisBot.agentCreator("." + File.separator, "MapMarkings.xml", "Plan.xml", new Initialize(), lifeTime);
        bots.add(bot);
        return bot;
    }

    public String printed() {
        synchronized (printed) {
            return printed.toString();
        }
    }

    /**
     * Runs the step on the server's thread after each decision step of the bot until it returns
     * true; fails after maxTicks ticks.
     */
    public void eachTick(EpisBot bot, int maxTicks, BooleanSupplier step) throws Exception {
        CompletableFuture<Integer> done = new CompletableFuture<Integer>();
        int[] ticks = {0};
        bot.getWorldView().addEventListener(BeginMessage.class, begin -> {
            if (done.isDone()) {
                return;
            }
            try {
                if (step.getAsBoolean()) {
                    done.complete(ticks[0]);
                } else if (++ticks[0] > maxTicks) {
                    done.completeExceptionally(new AssertionError("not done in " + maxTicks + " ticks"));
                }
            } catch (Throwable t) {
                done.completeExceptionally(t);
            }
        });
        done.get(60, TimeUnit.SECONDS);
    }

    /**
     * Waits until the text has been printed.
     */
    public void awaitPrinted(String text) throws InterruptedException {
        for (int i = 0; i < 600 && !printed().contains(text); i++) {
            Thread.sleep(100);
        }
    }

    @Override
    public void close() {
        for (EpisBot bot : bots) {
            bot.stop();
        }
        System.setOut(original);
    }
}
