/* Stand-in for the agent library's base exception (the library is not available here). */
package cz.cuni.amis.pogamut.base.exceptions;

public class PogamutException extends RuntimeException {

    public PogamutException(String message, Throwable cause) {
        super(message, cause);
    }
}
