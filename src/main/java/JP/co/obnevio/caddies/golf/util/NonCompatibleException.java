package JP.co.obnevio.caddies.golf.util;

/**
 * Thrown when a file holds a project this program cannot take in.
 */
public class NonCompatibleException extends Exception {
}
