/* Stand-in for the agent library's WorldObjectUpdatedEvent (the library is not available here):
   a world object's new state. */
package cz.cuni.amis.pogamut.base.communication.worldview.objects;

public class WorldObjectUpdatedEvent<O> {

    private final O object;

    public WorldObjectUpdatedEvent(O object) {
        this.object = object;
    }

    public O getObject() {
        return object;
    }
}
