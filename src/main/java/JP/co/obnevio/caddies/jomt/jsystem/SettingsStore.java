package JP.co.obnevio.caddies.jomt.jsystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The settings of the program: string values saved as a properties file in a settings folder.
 * The folder is ".modeler" under user.home, or the folder that the system property
 * modeler.settings.dir names.
 */
public class SettingsStore {
    private final Properties values = new Properties();

    /**
     * Creates the store and loads the values saved in its file.
     */
    public SettingsStore() {
        // The merge shows its conflict table unless the user turned it off.
        values.setProperty("merge_model.show_conflict_table", "true");
        File file = getFile();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * Returns the file the settings are saved in.
     *
     * @return the settings file
     */
    private static File getFile() {
        String dir = System.getProperty("modeler.settings.dir",
                System.getProperty("user.home") + File.separator + ".modeler");
        return new File(dir, "settings.properties");
    }

    /**
     * Returns a value.
     *
     * @param key the key
     * @return the value, or null when none is set
     */
    public String getString(String key) {
        return values.getProperty(key);
    }

    /**
     * Sets a value.
     *
     * @param key the key
     * @param value the value
     */
    public void setString(String key, String value) {
        values.setProperty(key, value);
    }

    /**
     * Returns whether a value is "true".
     *
     * @param key the key
     * @return true when the value is "true"
     */
    public boolean getBoolean(String key) {
        return "true".equals(getString(key));
    }

    /**
     * Sets a value to "true" or "false".
     *
     * @param key the key
     * @param value the value
     */
    public void setBoolean(String key, boolean value) {
        setString(key, String.valueOf(value));
    }

    /**
     * Sets a value to the text of an object.
     *
     * @param key the key
     * @param value the value
     */
    public void setValue(String key, Object value) {
        setString(key, String.valueOf(value));
    }

    /**
     * Saves the values to the settings file.
     */
    public void save() {
        File file = getFile();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
