package JP.co.obnevio.caddies.jomt.jutil;

public class ProgressLogger {
    public static void log(String message) {
    }
}
