package scheduler;

/**
 * A transition to a target state with its probability.
 */
public class StateTransition {

	private final IState targetState;
	private final double probability;

	public StateTransition(IState targetState, double probability) {
		this.targetState = targetState;
		this.probability = probability;
	}

	public IState getTargetState() {
		return targetState;
	}

	public double getProbability() {
		return probability;
	}
}
