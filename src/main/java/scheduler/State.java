package scheduler;

/**
 * A state named by its intention. States with the same intention are equal, so a new State(name)
 * finds the entries of that intention in a map.
 */
public class State implements IState {

	private final String intention;

	public State(String intention) {
		this.intention = intention;
	}

	public String getItention() {
		return intention;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof IState && intention.equals(((IState) obj).getItention());
	}

	@Override
	public int hashCode() {
		return intention.hashCode();
	}
}
