/*
 * Takes plain messages and error messages as strings, and answers whether any errors were
 * recorded.
 */
package JP.co.obnevio.caddies.golf.util;

public interface MessageHandler {
    void addMessage(String message);
    void addError(String message);
    boolean hasErrors();
}
