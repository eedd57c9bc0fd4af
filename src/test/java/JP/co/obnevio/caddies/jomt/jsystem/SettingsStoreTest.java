/*
 * Checks that settings written through AppContext.featureFlags can be read through
 * SystemSettings.featureFlags, are saved to disk and load back into a fresh SettingsStore. For the
 * whole test the settings directory is redirected to a JUnit temporary folder through the
 * modeler.settings.dir system property.
 */
package JP.co.obnevio.caddies.jomt.jsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsStoreTest {
    @Test
    void valueSetUnderAppContextIsReadThroughSystemSettingsAndSurvivesReload(@TempDir Path dir) {
        // Points the settings directory at the temporary folder before anything is saved, and
        // keeps the previous value so the finally block can restore it.
        String old = System.setProperty("modeler.settings.dir", dir.toString());
        try {
            AppContext.featureFlags.setBoolean("requirement.template.use_default", true);
            AppContext.featureFlags.setString("matrix.excel.path", "/tmp/CRUDs.xls");
            assertEquals("/tmp/CRUDs.xls", SystemSettings.featureFlags.getString("matrix.excel.path"));
            SystemSettings.featureFlags.save();
            // The fresh store is built only after save, and the two checks below expect it to hold
            // both the string and the boolean.
            SettingsStore reloaded = new SettingsStore();
            assertEquals("/tmp/CRUDs.xls", reloaded.getString("matrix.excel.path"));
            assertTrue(reloaded.getBoolean("requirement.template.use_default"));
            // This preference is never set here, yet it is expected to read as true.
            assertTrue(SystemContext.preferences.getBoolean("merge_model.show_conflict_table"));
        } finally {
            // A null previous value means the property was unset, so it is cleared; setProperty
            // would throw on a null value.
            if (old == null) {
                System.clearProperty("modeler.settings.dir");
            } else {
                System.setProperty("modeler.settings.dir", old);
            }
        }
    }
}
