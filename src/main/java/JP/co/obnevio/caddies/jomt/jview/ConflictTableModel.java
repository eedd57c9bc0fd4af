/*
 * Table model for the conflict panel that refuses user edits and lets the panel announce a full
 * data change.
 */
package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.table.DefaultTableModel;

class ConflictTableModel extends DefaultTableModel {

    final AbstractTablePanel owner;

    ConflictTableModel(AbstractTablePanel owner, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
        this.owner = owner;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // The panel changes cells itself through setValueAt after clicks or menu actions.
        return false;
    }

    /**
     * Tells the table that every row may have changed.
     */
    public void refresh() {
        fireTableDataChanged();
    }
}
