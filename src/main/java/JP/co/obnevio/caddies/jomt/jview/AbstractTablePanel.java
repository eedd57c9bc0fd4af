package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.ApplicationContext;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Base of the panels that show a table with a check box column.
 */
public abstract class AbstractTablePanel extends JPanel implements MouseListener {
    protected JTable table;
    protected JScrollPane scrollPane;
    protected String[] columnNames;
    protected ConflictTableModel tableModel;

    /**
     * Returns the resource text of the key.
     */
    protected static String getLabel(String key) {
        return ApplicationContext.getInstance().getString(key);
    }

    /**
     * Returns the index of the column with the given header, or -1 when there is none.
     */
    protected int getColumnIndex(JTable table, String header) {
        for (int i = 0; i < table.getColumnCount(); i++) {
            if (header.equals(table.getColumnName(i))) {
                return i;
            }
        }
        return -1;
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Returns the values of the checked rows.
     */
    public abstract List getCheckedValues();

    /**
     * Unchecks every row.
     */
    public abstract void unselectAll();

    /**
     * Checks every row.
     */
    public abstract void selectAll();
}
