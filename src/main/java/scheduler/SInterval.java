/*
 * Time interval holding the transitions valid inside it, as one row of DefaultProbability's table.
 */
package scheduler;

import java.util.List;

public class SInterval {

	List<StateTransition> transitions;

	int from;
	int to;
	
	/**
	 * Half-open: with from 7 and to 20, time 7 and 19.9 apply but 20 does not, so adjacent
	 * intervals never overlap.
	 */
	public boolean isApplicable(double time){
		return (from<=time && time<to);
	}
	
	public List<StateTransition> getTransitions() {
		return transitions;
	}

	public SInterval(List<StateTransition> transitions, int from, int to) {
		this.transitions = transitions;
		this.from = from;
		this.to = to;
	}

	public int getFrom() {
		return from;
	}

	public int getTo() {
		return to;
	}
	
	
	
}
