package JP.co.obnevio.caddies.jomt.jview;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import unnamed.FeatureTableModel;

public class ClassifierTablePanel extends JPanel implements MouseListener {
    public ClassifierTablePanel() {
    }
    protected static final String HEADER_NAME = "HEADER_NAME";
    protected JTable table;
    protected JScrollPane scrollPane;
    protected String[] columnNames;
    protected FeatureTableModel tableModel;
    protected static String getResourceString(String key) {
        return null;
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
