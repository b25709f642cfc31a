package utils;

/**
 * Time helpers of the bot. One tick of logic is one minute of the bot's day.
 */
public final class TimeUtils {

    /**
     * Current time in milliseconds, used to seed the random generators.
     */
    public static long getTimeInMilis() {
        return System.currentTimeMillis();
    }

    /**
     * Number of logic ticks that make the given minutes of the bot's day.
     */
    public static int minutesToTicksOfLogic(double minutes) {
        return (int) Math.round(minutes);
    }
}
