/* Stand-in for the agent library's IAct (the library is not available here): sends commands to the game server. */
package cz.cuni.amis.pogamut.base.communication.commands;

public interface IAct {

    void act(Object command);
}
