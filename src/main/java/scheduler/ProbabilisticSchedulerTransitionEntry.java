package scheduler;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

/**
 * One transition of the scheduler XML file: from an intention to an intention with a probability.
 */
public class ProbabilisticSchedulerTransitionEntry implements Serializable {

	@XmlElement
	public String fromIntention;
	@XmlElement
	public String toIntention;
	@XmlElement
	public double probability;

	/**
	 * No-argument constructor used by JAXB when unmarshalling.
	 */
	ProbabilisticSchedulerTransitionEntry() {
	}

	@Override
	public String toString() {
		return fromIntention + " -> " + toIntention + ": " + probability;
	}
}
