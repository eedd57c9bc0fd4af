/*
 * Keeps one detailed merge dialog in a static field. getInstance builds it on the first call with
 * the given items and roots, and returns that same dialog until disposeInstance disposes it and
 * clears the field. On OK the dialog stores its size and place, records its item list in
 * approvedItems, hides itself and disposes the shared instance. MergeDialogBase.isFlexibleMerge
 * compares its own list with approvedItems by identity. Cancel, and closing the window, which the
 * base class maps to Cancel, hide and dispose it the same way but save nothing and leave
 * approvedItems unchanged.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Makes the detailed merge dialog, which lists every difference in a conflict table.
 */
public class MergeDialogFactory {
    private static MergeDialogBase instance;

    /** The items last approved in the detailed dialog. */
    static List approvedItems;

    /**
     * Returns the detailed merge dialog, building it when none exists.
     */
    public static MergeDialogBase getInstance(JFrame frame, List elements, EntityRoot baseRoot, EntityRoot refRoot, boolean easyMode) {
        // When a dialog already exists, the arguments are not used and the existing dialog is
        // returned.
        if (instance == null) {
            instance = new FlexibleMergeDialog(frame, elements, baseRoot, refRoot, easyMode);
        }
        return instance;
    }

    /**
     * Disposes the detailed merge dialog, if any.
     */
    public static void disposeInstance() {
        if (instance != null) {
            instance.dispose();
            // Clearing the field lets the next getInstance build a fresh dialog with new items.
            instance = null;
        }
    }

    /**
     * The detailed merge dialog: a conflict table with select all, unselect all, OK and Cancel.
     */
    static class FlexibleMergeDialog extends MergeDialogBase {
        ConflictTablePanel tablePanel;

        FlexibleMergeDialog(JFrame frame, List elements, EntityRoot baseRoot, EntityRoot refRoot, boolean easyMode) {
            super(frame, elements, baseRoot, refRoot, easyMode);
        }

        @Override
        protected void layoutComponents() {
            // This runs from the MergeDialogBase constructor, after elements is set there.
            // tablePanel has no initializer, so the value assigned here is kept once the subclass
            // constructor continues.
            tablePanel = new ConflictTablePanel(this);
            tablePanel.setItems(elements);
            tablePanel.initTable();
            JPanel buttons = new JPanel(new GridLayout(1, 4));
            buttons.add(button("projectview.button.select_all.label", "SelectAll"));
            buttons.add(button("projectview.button.deselect_all.label", "UnselectAll"));
            buttons.add(button("projectview.button.ok.label", "OK"));
            buttons.add(button("projectview.button.cancel.label", "Cancel"));
            getContentPane().add(tablePanel, BorderLayout.CENTER);
            getContentPane().add(buttons, BorderLayout.SOUTH);
        }

        /**
         * Each button carries a command string and reports to this dialog, so actionPerformed
         * tells the buttons apart by command.
         */
        private JButton button(String key, String command) {
            JButton button = new JButton(localize(key));
            button.setActionCommand(command);
            button.addActionListener(this);
            return button;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            String command = e.getActionCommand();
            if ("SelectAll".equals(command)) {
                tablePanel.selectAll();
            } else if ("UnselectAll".equals(command)) {
                tablePanel.unselectAll();
            } else if ("OK".equals(command) || "Cancel".equals(command)) {
                // result is true only for OK. For Cancel it becomes false, and isApproved and
                // isFlexibleMerge then return false.
                result = "OK".equals(command);
                if (result) {
                    savePreferences();
                    // The same list object is stored, so isFlexibleMerge's identity check matches
                    // this dialog's items.
                    approvedItems = elements;
                }
                setVisible(false);
                disposeInstance();
            }
        }

        @Override
        protected Dimension getDefaultSize() {
            // This size is used when the stored width or height is missing or not positive.
            return new Dimension(800, 400);
        }

        @Override
        protected String[] getPreferenceKeys() {
            // The order width, height, x, y matches the base constructor's reads of keys[0] to
            // keys[3] and the value order in savePreferences.
            return new String[] { "ui.flexibleMergeDialog.size.width", "ui.flexibleMergeDialog.size.height",
                "ui.flexibleMergeDialog.location.x", "ui.flexibleMergeDialog.location.y" };
        }

        /**
         * Returns true when every listed row keeps the base side.
         */
        @Override
        public boolean isMergeKeepBase() {
            // With 3 rows and 3 checked values the result is true; with 2 checked values it is
            // false.
            return tablePanel.getCheckedValues().size() == tablePanel.table.getRowCount();
        }
    }
}
