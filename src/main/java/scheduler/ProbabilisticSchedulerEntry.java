/*
 * JAXB-mapped record of one interval in the XML schedule file: its start and end bounds and the
 * transitions that apply within it; DefaultProbability turns each one into table rows.
 */
package scheduler;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ProbabilisticSchedulerEntry implements Serializable{
	
	@XmlElement
	public int from;
	@XmlElement
	public int to;
	@XmlElement
	public ArrayList<ProbabilisticSchedulerTransitionEntry> transitions;
	

	
	public ProbabilisticSchedulerEntry(int from, int to, ArrayList<ProbabilisticSchedulerTransitionEntry> transitions){
		this.from = from;
		this.to = to;
		this.transitions = transitions;
	}
	
	/**
	 * No-argument constructor used by JAXB to create instances while reading the file.
	 */
	ProbabilisticSchedulerEntry(){};
	
	@Override
	public String toString(){
		String result = "IntervalStart: "+from;
		result += "IntervalEnds: "+to;
		for(ProbabilisticSchedulerTransitionEntry entry : this.transitions){
			result += entry.toString()+"\n";
		}
		return result;
	}
}
