package JP.co.obnevio.caddies.jomt.jsystem;

import JP.co.obnevio.caddies.golf.util.MessageResources;

import java.awt.ComponentOrientation;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Gives the texts of the program from its one resource bundle.
 */
public class ApplicationContext implements MessageResources {
    private static final ApplicationContext INSTANCE = new ApplicationContext();
    private final ResourceBundle bundle =
            ResourceBundle.getBundle("JP.co.obnevio.caddies.jomt.resources.messages");

    /**
     * Returns the one instance.
     *
     * @return the instance
     */
    public static ApplicationContext getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the text of a key.
     *
     * @param key the key
     * @return the text
     * @throws java.util.MissingResourceException when the bundle has no such key
     */
    @Override
    public String getString(String key) {
        return bundle.getString(key);
    }

    /**
     * Returns the texts of the program.
     *
     * @return the resources
     */
    public static MessageResources getResources() {
        return INSTANCE;
    }

    /**
     * Returns whether the default locale is written from right to left.
     *
     * @return true for a right-to-left locale
     */
    public static boolean isRightToLeft() {
        return !ComponentOrientation.getOrientation(Locale.getDefault()).isLeftToRight();
    }
}
