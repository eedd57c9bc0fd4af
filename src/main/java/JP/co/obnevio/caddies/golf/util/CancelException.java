package JP.co.obnevio.caddies.golf.util;

/**
 * Thrown when the user cancels a long job.
 */
public class CancelException extends Exception {
}
