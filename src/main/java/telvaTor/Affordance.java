package telvaTor;

import java.io.Serializable;

/**
 * A use that an item offers, such as TO_EAT.
 */
public class Affordance implements Serializable {

    public AffordanceType type = null;

    /**
     * public empty constructor for JAXB
     */
    public Affordance() {
    }

    public Affordance(AffordanceType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return String.valueOf(type);
    }
}
