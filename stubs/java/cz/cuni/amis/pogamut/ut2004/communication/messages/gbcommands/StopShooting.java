/* Stand-in for the agent library's StopShooting command (the library is not available here). */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands;

public class StopShooting {
}
