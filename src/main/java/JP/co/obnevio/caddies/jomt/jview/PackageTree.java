package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;

/**
 * Tree of model elements; it gets its model from its owner. JTree already follows the changes of
 * its model, so the listener methods have nothing to add.
 */
public class PackageTree extends JTree implements TreeModelListener {

    /**
     * Creates a tree without a model.
     */
    public PackageTree() {
        super((TreeModel) null);
    }

    public void treeNodesChanged(TreeModelEvent e) {
    }

    public void treeNodesInserted(TreeModelEvent e) {
    }

    public void treeNodesRemoved(TreeModelEvent e) {
    }

    public void treeStructureChanged(TreeModelEvent e) {
    }
}
