package JP.co.obnevio.caddies.jomt.jview;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public abstract class AbstractTablePanel extends JPanel implements MouseListener {
    public AbstractTablePanel() {
    }
    protected JTable table;
    protected JScrollPane scrollPane;
    protected String[] columnNames;
    protected ConflictTableModel tableModel;
    protected static String getLabel(String key) {
        return null;
    }
    protected int getColumnIndex(JTable table, String header) {
        return 0;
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
    public abstract List getCheckedValues();
    public abstract void unselectAll();
    public abstract void selectAll();
}
