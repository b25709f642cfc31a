/* Stand-in for the agent library's id of a world object (the library is not available here):
   a number unique in the game and a string id; equal by the string id. */
package cz.cuni.amis.pogamut.ut2004.communication.messages;

import java.io.Serializable;

public class UnrealId implements Serializable {

    private final int id;
    private final String stringId;

    public UnrealId(int id, String stringId) {
        this.id = id;
        this.stringId = stringId;
    }

    public int getId() {
        return id;
    }

    public String getStringId() {
        return stringId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UnrealId u && u.stringId.equals(stringId);
    }

    @Override
    public int hashCode() {
        return stringId.hashCode();
    }

    @Override
    public String toString() {
        return stringId;
    }
}
