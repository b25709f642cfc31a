package telvaTor;

/**
 * Parameters shared by all agents.
 */
public final class GlobalParameters {

    /*fadeout every action starts with, measured in decision steps*/
    public static final int FADEOUT_FOR_ACTIONS = 10;
    /*contribution of effort to the activity of actions when there is no stress*/
    public static final double DEFAULT_EFFORT_COEFICIENT = 0.5;
}
