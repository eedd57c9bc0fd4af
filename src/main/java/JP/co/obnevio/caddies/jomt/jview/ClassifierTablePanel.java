package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.ApplicationContext;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import unnamed.FeatureTableModel;

/**
 * Base of the feature tables of a classifier shown in table notation.
 */
public class ClassifierTablePanel extends JPanel implements MouseListener {
    /**
     * Header of the name column.
     */
    protected static final String HEADER_NAME = getResourceString("projectview.table.header.name.label");
    protected JTable table;
    protected JScrollPane scrollPane;
    protected String[] columnNames;
    protected FeatureTableModel tableModel;

    /**
     * Returns the resource text of the given key.
     */
    protected static String getResourceString(String key) {
        return ApplicationContext.getInstance().getString(key);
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
}
