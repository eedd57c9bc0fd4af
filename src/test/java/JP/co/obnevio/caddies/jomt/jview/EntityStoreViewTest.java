/*
 * Checks that EntityStoreView shows, under a root labelled package, one child per entity of the
 * model root, in the root's own iteration order. Children holding TreeNodeData are unwrapped to
 * their element before comparison.
 */
package JP.co.obnevio.caddies.jomt.jview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import JP.co.obnevio.caddies.TestModels;
import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.golf.model.EntityStoreImp;
import JP.co.obnevio.caddies.jomt.jmodel.TreeNodeData;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import java.util.ArrayList;
import java.util.List;
import javax.swing.tree.DefaultMutableTreeNode;
import org.junit.jupiter.api.Test;

class EntityStoreViewTest {

    @Test
    void treeListsEveryEntityOfTheRoot() {
        EntityRoot root = TestModels.root("Model");
        UClassifier a = TestModels.cls(root, TestModels.model(root), "A");
        TestModels.operation(root, a, "run", null);
        List entities = new ArrayList();
        // The expected list comes straight from the root's iterator, so the view must match both
        // its order and its count.
        root.entityIterator().forEachRemaining(entities::add);

        EntityStoreView view = new EntityStoreView(new EntityStoreImp(root));

        DefaultMutableTreeNode top = (DefaultMutableTreeNode) view.models.get(0).getRoot();
        assertEquals("package", top.toString());
        List shown = new ArrayList();
        for (int i = 0; i < top.getChildCount(); i++) {
            Object user = ((DefaultMutableTreeNode) top.getChildAt(i)).getUserObject();
            // A child may carry TreeNodeData or a bare object; both are reduced to the underlying
            // element.
            shown.add(user instanceof TreeNodeData ? ((TreeNodeData) user).getElement() : user);
        }
        assertEquals(entities, shown);
        // A class node's label is its name followed by its hash code in parentheses, for example
        // A(123456).
        assertEquals("A(" + a.hashCode() + ")", top.getChildAt(entities.indexOf(a)).toString());
    }
}
