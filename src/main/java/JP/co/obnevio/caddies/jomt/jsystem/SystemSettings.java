package JP.co.obnevio.caddies.jomt.jsystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The settings store and the read-only switches shipped with the program.
 */
public class SystemSettings {
    /** The settings store; AppContext.featureFlags and SystemContext.preferences are this object. */
    public static final SettingsStore featureFlags = new SettingsStore();
    private static final Properties SWITCHES = new Properties();
    /** The read-only switches of the shipped file system.properties. */
    public static final PropertiesType properties = key -> "true".equals(SWITCHES.getProperty(key));

    static {
        try (InputStream in = SystemSettings.class.getResourceAsStream(
                "/JP/co/obnevio/caddies/jomt/resources/system.properties")) {
            SWITCHES.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Read-only switches.
     */
    public interface PropertiesType {
        /**
         * Returns whether a switch is on.
         *
         * @param key the switch
         * @return true when the switch is "true"
         */
        boolean isEnabled(String key);
    }
}
