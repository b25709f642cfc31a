package scheduler;

/**
 * A state of the scheduler: the intention it stands for.
 */
public interface IState {

	public String getItention();
}
