/* Stand-in for the agent library's world view (the library is not available here): keeps the
   listeners by class in order of registration; the game server dispatches to them through it. */
package cz.cuni.amis.pogamut.ut2004.communication.worldview;

import cz.cuni.amis.pogamut.base.communication.worldview.IWorldEventListener;
import cz.cuni.amis.pogamut.base.communication.worldview.IWorldObjectListener;
import cz.cuni.amis.pogamut.base.communication.worldview.IWorldView;
import cz.cuni.amis.pogamut.base.communication.worldview.objects.WorldObjectUpdatedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class UT2004SyncLockableWorldView implements IWorldView {

    private final Map<Class<?>, List<IWorldEventListener>> eventListeners = new HashMap<>();
    private final Map<Class<?>, List<IWorldObjectListener>> objectListeners = new HashMap<>();

    @Override
    public synchronized <E> void addEventListener(Class<E> eventClass, IWorldEventListener<E> listener) {
        eventListeners.computeIfAbsent(eventClass, c -> new ArrayList<>()).add(listener);
    }

    /** The only object event here is WorldObjectUpdatedEvent, so eventClass is that one. */
    @Override
    public synchronized void addObjectListener(Class<?> objectClass, Class<?> eventClass,
            IWorldObjectListener<?, ?> listener) {
        objectListeners.computeIfAbsent(objectClass, c -> new ArrayList<>()).add(listener);
    }

    /** Calls the listeners registered for the event's class. */
    public void notifyEvent(Object event) {
        for (IWorldEventListener l : listeners(eventListeners, event.getClass())) {
            l.notify(event);
        }
    }

    /** Calls the listeners of the object's class with a WorldObjectUpdatedEvent. */
    public void notifyObjectUpdated(Object object) {
        WorldObjectUpdatedEvent event = new WorldObjectUpdatedEvent(object);
        for (IWorldObjectListener l : listeners(objectListeners, object.getClass())) {
            l.notify(event);
        }
    }

    // A copy, so listeners may register more listeners while being called.
    private synchronized <L> List<L> listeners(Map<Class<?>, List<L>> map, Class<?> c) {
        return new ArrayList<>(map.getOrDefault(c, List.of()));
    }
}
