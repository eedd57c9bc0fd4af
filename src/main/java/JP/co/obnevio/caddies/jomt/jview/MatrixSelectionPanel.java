package JP.co.obnevio.caddies.jomt.jview;

import java.util.List;
import javax.swing.JPanel;

public class MatrixSelectionPanel extends JPanel {
    public MatrixSelectionPanel(boolean flag) {
    }
    public void refresh() {
    }
    public void selectAll() {
    }
    public void deselectAll() {
    }
    public void moveUp() {
    }
    public void moveDown() {
    }
    public List getSelectedItems() {
        return null;
    }
}
