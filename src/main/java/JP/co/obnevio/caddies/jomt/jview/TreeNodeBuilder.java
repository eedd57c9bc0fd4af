package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.jomt.jmodel.TreeNodeData;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import java.util.Iterator;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Builds tree nodes of the entities of a root.
 */
public class TreeNodeBuilder {

    /**
     * Adds under the given node one node per entity of the root, in the root's order.
     */
    public static void build(DefaultMutableTreeNode root, EntityRoot entityRoot) {
        for (Iterator it = entityRoot.entityIterator(); it.hasNext();) {
            Object entity = it.next();
            root.add(new ModelElementTreeNode(entity instanceof UModelElement
                    ? new TreeNodeData((UModelElement) entity) : entity, false));
        }
    }
}
