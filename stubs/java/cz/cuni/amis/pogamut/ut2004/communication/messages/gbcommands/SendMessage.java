/* Stand-in for the agent library's SendMessage command (the library is not available here): chat. */
package cz.cuni.amis.pogamut.ut2004.communication.messages.gbcommands;

public class SendMessage {

    private String text;

    public SendMessage setText(String text) {
        this.text = text;
        return this;
    }

    public SendMessage setFadeOut(double fadeOut) {
        return this;
    }

    public String getText() {
        return text;
    }
}
