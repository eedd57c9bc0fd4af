package unnamed;

import JP.co.obnevio.caddies.jomt.jsystem.ApplicationContext;

/**
 * Gives the texts of the program.
 */
public class Messages {
    /**
     * Returns the text of a key.
     *
     * @param key the key
     * @return the text
     * @throws java.util.MissingResourceException when the bundle has no such key
     */
    public static String get(String key) {
        return ApplicationContext.getInstance().getString(key);
    }
}
