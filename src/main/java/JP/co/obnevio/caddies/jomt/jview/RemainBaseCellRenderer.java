package JP.co.obnevio.caddies.jomt.jview;

import java.awt.Component;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the "remain base" value as a centred check box, disabled for rows that cannot change.
 */
public class RemainBaseCellRenderer extends DefaultTableCellRenderer {
    private final ConflictTablePanel owner;
    private final JCheckBox checkBox = new JCheckBox();

    /**
     * Builds the renderer for the rows of the given panel.
     */
    public RemainBaseCellRenderer(ConflictTablePanel owner) {
        this.owner = owner;
        checkBox.setHorizontalAlignment(JCheckBox.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        checkBox.setSelected(Boolean.TRUE.equals(value));
        DiffItem item = owner.getItemAt(row);
        checkBox.setEnabled(item != null && item.isEditable());
        checkBox.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return checkBox;
    }
}
