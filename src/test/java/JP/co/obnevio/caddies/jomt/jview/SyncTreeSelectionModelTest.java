/*
 * Checks that a RowTreeView linking a JTree to a JTable selects, for each selected table row, the
 * tree path at the same row index, and ignores table rows past the tree's visible rows.
 */
package JP.co.obnevio.caddies.jomt.jview;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.Test;

class SyncTreeSelectionModelTest {

    @Test
    void selectsTreePathsOfSelectedRowsAndSkipsRowsNotShown() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        root.add(new DefaultMutableTreeNode("a"));
        root.add(new DefaultMutableTreeNode("b"));
        JTree tree = new JTree(root);
        JTable table = new JTable(5, 1);
        // The tree shows three rows (root, a and b, with the root expanded by default) against
        // five table rows, so table row 4 has no tree path.
        new RowTreeView(tree, table);

        table.getSelectionModel().setSelectionInterval(0, 0);
        table.getSelectionModel().addSelectionInterval(2, 2);
        table.getSelectionModel().addSelectionInterval(4, 4);

        // Rows 0 and 2 map to the root and b; row 4 adds nothing.
        assertArrayEquals(new TreePath[] {tree.getPathForRow(0), tree.getPathForRow(2)},
                tree.getSelectionPaths());
    }
}
