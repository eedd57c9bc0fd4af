/*
 * Exercises the merge dialogs on lists of DiffItem name differences. EasyMergeDialog's OK applies
 * one chosen side to the items, and a click in the checkbox column of the detailed
 * FlexibleMergeDialog flips one row. The conflict table's popup unchecks the editable rows, and a
 * compare table takes the compare headers. item builds each DiffItem with a lambda ReadOnlyAware
 * that decides editability, and button finds a control anywhere in a container by its action
 * command.
 */
package JP.co.obnevio.caddies.jomt.jview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import JP.co.obnevio.caddies.golf.model.ReadOnlyAware;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;
import unnamed.MenuEntry;
import unnamed.MenuManager;
import unnamed.SwingMenuEntry;

class MergeDialogsTest {
    /** A listed name difference; a read-only left side makes it not editable. */
    private static DiffItem item(boolean readOnly) {
        // The anonymous subclass sets the protected label field in an instance initializer, which
        // runs after the DiffItem constructor.
        DiffItem item = new DiffItem((ReadOnlyAware) () -> readOnly, "right", true) {
            {
                label = LABEL_DIFFERENT_NAME;
            }
        };
        item.setMarked(true);
        return item;
    }

    /**
     * Depth-first search over the component tree. Returns the first button with the given action
     * command, such as a radio button or check box, or null if none matches.
     */
    private static AbstractButton button(Container container, String command) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && command.equals(((AbstractButton) c).getActionCommand())) {
                return (AbstractButton) c;
            }
            // A component that is not a container yields null here, and the loop moves on to the
            // next sibling.
            AbstractButton found = c instanceof Container ? button((Container) c, command) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void pressOkOnEasyDialog(List items, String choice) {
        // Selects the choice button in the content pane, presses OK and requires the dialog to
        // report approval.
        MergeDialogBase dialog = EasyMergeDialog.getInstance(null, items, null, null, false);
        button(dialog.getContentPane(), choice).setSelected(true);
        dialog.actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, "OK"));
        assertTrue(dialog.isApproved());
    }

    @Test
    void easyDialogOkAppliesTheChosenSideToEveryEnabledUnforcedItem() {
        DiffItem a = item(false);
        DiffItem b = item(false);
        DiffItem forced = item(false);
        // forced has the default value false, and both rounds below expect it to end unselected
        // whichever side is chosen.
        forced.setForced(true);
        forced.setDefaultValue(false);
        // A disabled item keeps its own selection: false after KeepBase, and still true after
        // KeepRef once it has been set by hand.
        DiffItem disabled = item(false);
        disabled.setEnabled(false);
        List items = List.of(a, b, forced, disabled);

        pressOkOnEasyDialog(items, "KeepBase");
        assertTrue(a.isSelected() && b.isSelected());
        assertFalse(forced.isSelected() || disabled.isSelected());

        disabled.setSelected(true);
        // KeepRef deselects the enabled, unforced items a and b.
        pressOkOnEasyDialog(items, "KeepRef");
        assertFalse(a.isSelected() || b.isSelected() || forced.isSelected());
        assertTrue(disabled.isSelected());
    }

    @Test
    void clickInTheCheckBoxColumnOfTheDetailedDialogFlipsThatRow() {
        List items = List.of(item(false), item(false));
        MergeDialogFactory.FlexibleMergeDialog dialog = (MergeDialogFactory.FlexibleMergeDialog)
                MergeDialogFactory.getInstance(null, items, null, null, false);
        JTable table = dialog.tablePanel.table;
        // The click at x=5, y=25 is expected to land in column 0 of row 1, the row the checks
        // below find flipped while row 0 stays false.
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 25, 1, false, MouseEvent.BUTTON1));
        assertTrue(((DiffItem) items.get(1)).isSelected());
        assertEquals(Boolean.TRUE, table.getValueAt(1, 0));
        assertEquals(Boolean.FALSE, table.getValueAt(0, 0));
        dialog.actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, "Cancel"));
    }

    @Test
    void popupUncheckUnchecksEveryEditableRow() {
        // The middle item has a read-only left side, so it is not editable and must stay selected
        // after the popup's uncheck.
        List items = List.of(item(false), item(true), item(false));
        for (Object item : items) {
            ((DiffItem) item).setSelected(true);
        }
        ConflictTablePanel panel = new ConflictTablePanel(MergeDialogFactory.getInstance(null, items, null, null, false));
        panel.setItems(items);
        panel.initTable();
        JFrame frame = new JFrame();
        frame.add(panel);
        frame.pack();
        // The frame is shown because a popup menu can only be opened on a component that is
        // showing on screen.
        frame.setVisible(true);
        try {
            // A right click with the popup-trigger flag set at (5,5) opens the conflict table's
            // popup menu.
            panel.table.dispatchEvent(new MouseEvent(panel.table, MouseEvent.MOUSE_CLICKED, 0,
                    MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
            // Entries of the popup registered under this id are scanned, and the one whose action
            // command is false is clicked.
            for (MenuEntry entry : new MenuManager().getPopupMenu("projectview.popupmenu.conflict_table").getItems()) {
                AbstractButton menuItem = (AbstractButton) ((SwingMenuEntry) entry).getMenuElement();
                if ("false".equals(menuItem.getActionCommand())) {
                    menuItem.doClick();
                }
            }
            assertFalse(((DiffItem) items.get(0)).isSelected() || ((DiffItem) items.get(2)).isSelected());
            assertTrue(((DiffItem) items.get(1)).isSelected());
            assertEquals(Boolean.FALSE, panel.table.getValueAt(2, 0));
        } finally {
            // Cleanup sits in finally so the frame and dialog go away even when an assertion
            // fails.
            frame.dispose();
            MergeDialogFactory.disposeInstance();
        }
    }

    @Test
    void aCompareTableWithTheCheckBoxColumnTakesTheCompareHeaders() {
        JTable table = new ConflictTablePanel(null, true, true).table;
        // With both flags true, column 6 is expected to carry the compare header Compared Element.
        assertEquals("Compared Element", table.getColumnName(6));
    }
}
