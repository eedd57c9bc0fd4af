package JP.co.obnevio.caddies.golf.util;

/**
 * Gives the texts of the program by their resource keys.
 */
public interface MessageResources {
    /**
     * Returns the text of the key.
     *
     * @param key the resource key
     * @return the text
     */
    String getString(String key);
}
