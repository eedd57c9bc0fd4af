package JP.co.obnevio.caddies.jomt.jview;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Flips the selected rows of the conflict table when Space is pressed on the check box editor.
 */
public class CheckBoxKeyHandler extends KeyAdapter {
    private final ConflictTablePanel owner;

    /**
     * Builds the handler for the given panel.
     */
    public CheckBoxKeyHandler(ConflictTablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_SPACE) {
            for (int row : owner.table.getSelectedRows()) {
                DiffItem item = owner.getItemAt(row);
                if (item != null && item.isEditable()) {
                    item.setSelected(!item.isSelected());
                }
            }
            owner.refreshCells();
        }
    }
}
