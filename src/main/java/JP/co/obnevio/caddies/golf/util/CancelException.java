package JP.co.obnevio.caddies.golf.util;

public class CancelException extends Exception {
}
