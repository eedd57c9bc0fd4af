package JP.co.obnevio.caddies.jomt.jview;

import java.util.List;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A table of one column over the given list, one row per item.
 */
public abstract class ListTableBase extends JTable {

    /**
     * Creates the table over the list and calls initialize.
     */
    public ListTableBase(List list) {
        super(new AbstractTableModel() {
            public int getRowCount() {
                return list.size();
            }

            public int getColumnCount() {
                return 1;
            }

            public Object getValueAt(int row, int column) {
                return list.get(row);
            }
        });
        initialize();
    }

    /**
     * Sets the table up; called from the constructor.
     */
    protected abstract void initialize();
}
