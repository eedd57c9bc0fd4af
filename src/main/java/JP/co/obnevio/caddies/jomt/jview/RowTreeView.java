package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.JTable;
import javax.swing.JTree;

/**
 * A tree whose row selection is shared with a table, so selecting rows selects the tree paths.
 */
public class RowTreeView {
    public JTree tree;

    /**
     * Shares the row selection of the tree with the table.
     */
    public RowTreeView(JTree tree, JTable table) {
        this.tree = tree;
        SyncTreeSelectionModel model = new SyncTreeSelectionModel(this);
        tree.setSelectionModel(model);
        table.setSelectionModel(model.getListSelectionModel());
    }
}
