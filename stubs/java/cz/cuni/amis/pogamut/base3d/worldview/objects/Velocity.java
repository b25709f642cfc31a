/* Stand-in for the agent library's Velocity (the library is not available here): units per tick. */
package cz.cuni.amis.pogamut.base3d.worldview.objects;

import java.io.Serializable;

public class Velocity implements Serializable {

    public final double x, y, z;

    public Velocity(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double size() {
        return Math.sqrt(x * x + y * y + z * z);
    }
}
