/*
 * Renders each list entry, which must be an ERAttribute, as its name plus the ERNameFormatter
 * result in parentheses, keeping the default renderer's colors and borders.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.er.ERAttribute;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import unnamed.ERNameFormatter;

public class AttributeListCellRenderer extends DefaultListCellRenderer {
    
    @Override
    public Component getListCellRendererComponent(
             JList list,
             Object value,
             int index,
             boolean isSelected,
             boolean cellHasFocus) {
                 Component c = super.getListCellRendererComponent(
                     list, value, index, isSelected, cellHasFocus);
        String name = ((ERAttribute)value).getNameString();
        String type = ERNameFormatter.format((ERAttribute)value);
        // An empty formatted type drops the parentheses: name "id" with type "" shows "id", and
        // with "INT" shows "id (INT)".
        if ("".equals(type)) {
            setText(name);
        }
        else {
            setText(name + " (" + type + ")");
        }
        return c;
    }
}
