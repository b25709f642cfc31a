/* Stand-in for the agent library's Jump command (the library is not available here). */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands;

public class Jump {
}
