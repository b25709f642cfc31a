/* Stand-in for the agent library's PathNotConstructable (the library is not available here):
   a path planner cannot plan the path asked for. */
package cz.cuni.amis.pogamut.base.agent.navigation;

public class PathNotConstructable extends Exception {

    public PathNotConstructable(String message) {
        super(message);
    }
}
