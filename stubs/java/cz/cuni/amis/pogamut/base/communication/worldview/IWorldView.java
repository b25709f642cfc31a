/* Stand-in for the agent library's IWorldView (the library is not available here):
   where an agent registers for the events and object updates the game server sends it. */
package cz.cuni.amis.pogamut.base.communication.worldview;

public interface IWorldView {

    <E> void addEventListener(Class<E> eventClass, IWorldEventListener<E> listener);

    void addObjectListener(Class<?> objectClass, Class<?> eventClass, IWorldObjectListener<?, ?> listener);
}
