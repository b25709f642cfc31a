/*
 * Contract for looking up and sampling state transitions at a given time.
 */
package scheduler;

import java.util.Map;

public interface ProbabilityDistribution {

	public Map<IState, Double> getStateTransitionsProbabilities(double time, IState previousState);
	
	public IState computeNextState(double time, IState previousState);
	
}
