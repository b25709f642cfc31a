/* Stand-in for the agent library's ILocated (the library is not available here): a thing with a place. */
package cz.cuni.amis.pogamut.base3d.worldview.objects;

public interface ILocated {

    Location getLocation();
}
