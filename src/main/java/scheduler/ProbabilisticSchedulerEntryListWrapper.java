package scheduler;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root element of the scheduler XML file: the intervals with their transitions.
 */
@XmlRootElement
public class ProbabilisticSchedulerEntryListWrapper {
	@XmlElement
	public ArrayList<ProbabilisticSchedulerEntry> list = new ArrayList<>();
}
