package JP.co.obnevio.caddies.golf.util;

public class NonCompatibleException extends Exception {
}
