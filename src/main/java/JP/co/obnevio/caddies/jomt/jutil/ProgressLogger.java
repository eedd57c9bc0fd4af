package JP.co.obnevio.caddies.jomt.jutil;

import java.util.logging.Logger;

/**
 * Logs the steps of long jobs at level FINE.
 */
public class ProgressLogger {
    private static final Logger LOGGER = Logger.getLogger(ProgressLogger.class.getName());

    /** Logs the message. */
    public static void log(String message) {
        LOGGER.fine(message);
    }
}
