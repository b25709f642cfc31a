/* Stand-in for the agent library's IWorldEventListener (the library is not available here). */
package cz.cuni.amis.pogamut.base.communication.worldview;

public interface IWorldEventListener<E> {

    void notify(E event);
}
