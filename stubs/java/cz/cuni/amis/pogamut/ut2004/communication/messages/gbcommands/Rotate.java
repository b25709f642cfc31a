/* Stand-in for the agent library's Rotate command (the library is not available here);
   the game server stand-in accepts it and changes nothing. */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands;

public class Rotate {

    public Rotate setAmount(int amount) {
        return this;
    }
}
