/* Stand-in for the agent library's Initialize command (the library is not available here):
   the first one an agent sends joins the game server. */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands;

public class Initialize {

    private String className;

    public Initialize setClassName(String className) {
        this.className = className;
        return this;
    }

    public String getClassName() {
        return className;
    }
}
