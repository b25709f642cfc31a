/* Stand-in for the agent library's Location (the library is not available here): an immutable point. */
package cz.cuni.amis.pogamut.base3d.worldview.objects;

import java.io.Serializable;
import java.util.Objects;

public class Location implements ILocated, Serializable {

    public final double x, y, z;

    public Location(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getDistance(Location l) {
        return Math.sqrt((x - l.x) * (x - l.x) + (y - l.y) * (y - l.y) + (z - l.z) * (z - l.z));
    }

    public Location add(Location l) {
        return new Location(x + l.x, y + l.y, z + l.z);
    }

    public Location sub(Location l) {
        return new Location(x - l.x, y - l.y, z - l.z);
    }

    @Override
    public Location getLocation() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Location l && l.x == x && l.y == y && l.z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y, z);
    }

    @Override
    public String toString() {
        return "[" + x + "; " + y + "; " + z + "]";
    }
}
