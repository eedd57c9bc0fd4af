/*
 * Builds one settings tab from a Properties definition. Its "keys" entry lists comma-separated
 * setting names, each name's own entry is the default value, and name plus ".label" is the
 * caption. A default of exactly "true" or "false" gets a check box, and any other default gets a
 * labelled text field. Every edit calls owner.setModified(true). reload fills the widgets from
 * SystemSettings.featureFlags, falling back to the defaults. getValues reads the widgets back as
 * strings, in the order of keys.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.SystemSettings;
import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * One tab of an options dialog: a check box for each true/false setting and a text field for
 * each other one.
 */
public class OptionTabPanel extends JPanel {
    private final Properties definition;
    private final Map<String, JComponent> fields = new LinkedHashMap<>();

    /**
     * Builds the widgets of the settings that the definition lists; a change marks the owner
     * modified.
     */
    public OptionTabPanel(TabbedOptionDialog owner, Properties definition) {
        this.definition = definition;
        // Names are not trimmed, so "a, b" gives the key " b". Without a "keys" entry, getProperty
        // returns null and split throws NullPointerException.
        String[] keys = definition.getProperty("keys").split(",");
        // There is one grid row per key; "a,b,c" gives three rows in one column.
        setLayout(new GridLayout(keys.length, 1));
        for (String key : keys) {
            String label = definition.getProperty(key + ".label");
            String value = definition.getProperty(key);
            // Only the exact lowercase words match, so a default of "True" gets a text field.
            if ("true".equals(value) || "false".equals(value)) {
                JCheckBox box = new JCheckBox(label);
                box.addItemListener(e -> owner.setModified(true));
                fields.put(key, box);
                add(box);
            } else {
                JTextField text = new JTextField(20);
                // Inserting, removing and attribute changes all mark the owner modified.
                text.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        owner.setModified(true);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        owner.setModified(true);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        owner.setModified(true);
                    }
                });
                JPanel row = new JPanel(new GridLayout(1, 2));
                row.add(new JLabel(label));
                row.add(text);
                // A key listed twice adds two widgets to the panel, but the map keeps only the
                // second.
                fields.put(key, text);
                add(row);
            }
        }
    }

    /**
     * Shows the stored settings, or the defaults of the definition when none is stored.
     */
    public void reload() {
        for (Map.Entry<String, JComponent> field : fields.entrySet()) {
            String value = SystemSettings.featureFlags.getString(field.getKey());
            if (value == null) {
                // When nothing is stored, the definition's default is used. If that is also
                // absent, a check box ends up unticked.
                value = definition.getProperty(field.getKey());
            }
            if (field.getValue() instanceof JCheckBox) {
                ((JCheckBox) field.getValue()).setSelected("true".equals(value));
            } else {
                ((JTextField) field.getValue()).setText(value);
            }
        }
    }

    /**
     * Returns the shown value of each setting by its key.
     */
    public Map getValues() {
        // A LinkedHashMap keeps the values in the same order as keys.
        Map<String, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, JComponent> field : fields.entrySet()) {
            // Check boxes give "true" or "false", the same form the definition uses for defaults.
            values.put(field.getKey(), field.getValue() instanceof JCheckBox
                    ? String.valueOf(((JCheckBox) field.getValue()).isSelected())
                    : ((JTextField) field.getValue()).getText());
        }
        return values;
    }
}
