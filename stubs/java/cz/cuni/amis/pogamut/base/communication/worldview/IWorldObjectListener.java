/* Stand-in for the agent library's IWorldObjectListener (the library is not available here):
   gets the events about world objects of one class. */
package cz.cuni.amis.pogamut.base.communication.worldview;

public interface IWorldObjectListener<O, E> {

    void notify(E event);
}
