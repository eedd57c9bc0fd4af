/*
 * Checked exception that adds nothing of its own to Exception.
 */
package JP.co.obnevio.caddies.uml.exception;

public class IllegalModelTypeException extends Exception {
}
