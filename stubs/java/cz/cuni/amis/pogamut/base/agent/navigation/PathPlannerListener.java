/* Stand-in for the agent library's PathPlannerListener (the library is not available here):
   gets each planned path, a list of ILocated. */
package cz.cuni.amis.pogamut.base.agent.navigation;

import java.util.List;

public interface PathPlannerListener {

    void pathEvent(List path);
}
