package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.table.DefaultTableCellRenderer;

public class ElementCellRenderer extends DefaultTableCellRenderer {
    public ElementCellRenderer() {
    }
}
