package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import javax.swing.tree.DefaultMutableTreeNode;

public class TreeNodeBuilder {
    public static void build(DefaultMutableTreeNode root, EntityRoot entityRoot) {
    }
}
