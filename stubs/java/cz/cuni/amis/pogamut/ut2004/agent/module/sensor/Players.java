/* Stand-in for the agent library's Players (the library is not available here): the other players
   the agent sees now, from their object updates. */
package cz.cuni.amis.pogamut.ut2004.agent.module.sensor;

import cz.cuni.amis.pogamut.base.communication.worldview.IWorldObjectListener;
import cz.cuni.amis.pogamut.base.communication.worldview.IWorldView;
import cz.cuni.amis.pogamut.base.communication.worldview.objects.WorldObjectUpdatedEvent;
import cz.cuni.amis.pogamut.ut2004.communication.messages.UnrealId;
import cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages.Player;

import java.util.HashMap;
import java.util.Map;

public class Players {

    private final Map<UnrealId, Player> visible = new HashMap<>();

    public Players(IWorldView worldView) {
        worldView.addObjectListener(Player.class, WorldObjectUpdatedEvent.class,
                (IWorldObjectListener<Player, WorldObjectUpdatedEvent<Player>>) e -> update(e.getObject()));
    }

    private synchronized void update(Player p) {
        if (p.isVisible()) {
            visible.put(p.getId(), p);
        } else {
            visible.remove(p.getId());
        }
    }

    /** A copy: the players visible now, by id. */
    public synchronized Map<UnrealId, Player> getVisiblePlayers() {
        return new HashMap<>(visible);
    }
}
