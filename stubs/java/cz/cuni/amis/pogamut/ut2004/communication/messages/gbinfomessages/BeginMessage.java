/* Stand-in for the agent library's BeginMessage (the library is not available here): ends the
   game server's messages of one tick; time is in game seconds, a tick being 0.1 s. */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbinfomessages;

public class BeginMessage {

    private final double time;

    public BeginMessage(double time) {
        this.time = time;
    }

    public double getTime() {
        return time;
    }
}
