package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.table.DefaultTableCellRenderer;

public class RemainBaseCellRenderer extends DefaultTableCellRenderer {
    public RemainBaseCellRenderer(ConflictTablePanel owner) {
    }
}
