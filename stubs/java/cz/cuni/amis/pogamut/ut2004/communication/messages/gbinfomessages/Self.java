/* Stand-in for the agent library's own-state message (the library is not available here): sent
   to the agent each tick; velocity is the move of the last tick. */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages;

import cz.cuni.amis.pogamut.base3d.worldview.objects.Location;
import cz.cuni.amis.pogamut.base3d.worldview.objects.Velocity;
import cz.cuni.amis.pogamut.ut2004.communication.messages.UnrealId;

public class Self extends GameObject {

    private final String name;
    private final Velocity velocity;
    private final int score;
    private final int ammo;

    public Self(UnrealId id, String name, Location location, Velocity velocity, int score, int ammo) {
        super(id, location);
        this.name = name;
        this.velocity = velocity;
        this.score = score;
        this.ammo = ammo;
    }

    public String getName() {
        return name;
    }

    public Velocity getVelocity() {
        return velocity;
    }

    public int getScore() {
        return score;
    }

    public int getAmmo() {
        return ammo;
    }
}
