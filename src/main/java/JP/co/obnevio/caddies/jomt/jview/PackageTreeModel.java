/*
 * DefaultTreeModel whose constructor takes a PackageTreeNode root; adds no behaviour.
 */
package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.tree.DefaultTreeModel;

public class PackageTreeModel extends DefaultTreeModel {
    public PackageTreeModel(PackageTreeNode root) {
        super(root);
    }
}
