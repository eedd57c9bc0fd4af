/*
 * Checks that pressing Apply in ComparePrintDialog writes the values of its first option tab into
 * SystemSettings.featureFlags under printcompare.print keys. It then checks that a dialog created
 * afterwards reads those stored values back into its controls.
 */
package JP.co.obnevio.caddies.jomt.jview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import JP.co.obnevio.caddies.jomt.jsystem.SystemSettings;
import java.awt.event.ActionEvent;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;

class ComparePrintDialogTest {
    @Test
    void applyStoresEachTabsValuesAndAReopenedDialogShowsThem() {
        ComparePrintDialog dialog = ComparePrintDialog.create(null);
        // Relies on the tab's layout: component 0 is the tree checkbox, and component 2 is a panel
        // whose second child is the header text field.
        OptionTabPanel panel = (OptionTabPanel) dialog.tabbedPane.getComponent(0);
        ((JCheckBox) panel.getComponent(0)).setSelected(false);
        ((JTextField) ((JPanel) panel.getComponent(2)).getComponent(1)).setText("Release 2");
        dialog.actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, "Apply"));
        assertEquals("false", SystemSettings.featureFlags.getString("printcompare.print.tree"));
        // Only the tree box was unticked, so table still stores true.
        assertEquals("true", SystemSettings.featureFlags.getString("printcompare.print.table"));
        assertEquals("Release 2", SystemSettings.featureFlags.getString("printcompare.print.header"));
        // Cancel after Apply leaves the stored values in place, as the reopened dialog shows.
        dialog.actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, "Cancel"));

        OptionTabPanel reopened = (OptionTabPanel) ComparePrintDialog.create(null).tabbedPane.getComponent(0);
        assertFalse(((JCheckBox) reopened.getComponent(0)).isSelected());
        assertEquals("Release 2", reopened.getValues().get("printcompare.print.header"));
    }
}
