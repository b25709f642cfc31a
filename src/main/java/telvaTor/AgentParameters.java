package telvaTor;

import java.io.Serializable;

/**
 * Class which characterises some vital parameters of the agent
 *
 */
public final class AgentParameters implements Serializable {


    /*There are some attributes which express the preferences of an agent. The assumption is that these preferences can be adjusted using
     some form of learning*/
    /*number of items in an inventory*/
    public static int numberOfItemsInInventory = 3;
    /**
     * Set by updateCoeficients. effortAttributeCoeficient is always 1 minus this value.
     */
    public double effortCoeficient = 0;
    /*actual coeficient used for computation of the effort of actions*/
    public double effortAttributeCoeficient = 0;
    /*Number of places where agent tries to search in the memory*/
    public static int numberOfTriedPlacesInMemory = 2;
    /*Probability bias according to the previous passing*/
    public static double biasProbability = 0.5;
    /*maximal number of items perceived - this represents the limited capacity of perceived items. Used in the perceptual field*/
    public static final int maxNumberOfPerceivedItems = 10;

    /**
     * Update coeficients according to actual stress level
     *
     * @param stress level
     */
    public void updateCoeficients(double stress) {
        //update the contribution of effort to the calculation of activity of actions
        this.effortCoeficient = GlobalParameters.DEFAULT_EFFORT_COEFICIENT - (stress / 2);
        // The two coefficients always sum to 1. For example, a stress of 0.4 lowers
        // effortCoeficient by 0.2 below the default and raises effortAttributeCoeficient by 0.2.
        this.effortAttributeCoeficient = 1 - this.effortCoeficient;
    }
}
