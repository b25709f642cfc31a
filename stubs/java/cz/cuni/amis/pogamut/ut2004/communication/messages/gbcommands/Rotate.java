/* Stand-in for the agent library's Rotate command (the library is not available here). */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands;

public class Rotate {

    private int amount;

    public Rotate setAmount(int amount) {
        this.amount = amount;
        return this;
    }

    public int getAmount() {
        return amount;
    }
}
