/* Stand-in for the agent library's Configuration command (the library is not available here):
   the action the other players see, and a name for it. */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands;

public class Configuration {

    private String action;
    private String name;

    public Configuration setAction(String action) {
        this.action = action;
        return this;
    }

    public Configuration setName(String name) {
        this.name = name;
        return this;
    }

    public String getAction() {
        return action;
    }

    public String getName() {
        return name;
    }
}
