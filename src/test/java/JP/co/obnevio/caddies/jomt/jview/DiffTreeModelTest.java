/*
 * Builds a merge pair of model roots with diagrams and an unchanged package R, collects their
 * differences with CompareProjectDialog.findDifferences and wraps the result in a DiffTreeModel.
 * One test checks where the changed classes and R sit in the tree, with subtrees that have no
 * differences kept or pruned according to the keepUnrelated flag. The other test checks that
 * ElementTreeCellRenderer gives a changed node different status icons from an untouched one.
 */
package JP.co.obnevio.caddies.jomt.jview;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import JP.co.obnevio.caddies.TestModels;
import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.jomt.jmodel.ModelAccess;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jmodel.TreeNodeData;
import JP.co.obnevio.caddies.uml.Foundation.Core.UNamespace;
import java.util.Arrays;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import org.junit.jupiter.api.Test;

class DiffTreeModelTest {
    /** The merge pair with diagrams under A, C and D, and a package R that did not change. */
    private static EntityRoot[] pair() {
        // pair[0] is the side opened as the project and pair[1] the side it is compared with, as
        // model() below uses them.
        EntityRoot[] pair = TestModels.mergePair();
        // Cd is added only on the left side, under C.
        TestModels.diagram(pair[0], (UNamespace) TestModels.named(pair[0], "C"), "Cd");
        // Each entry names the owner on the left side, then on the right; A's counterpart on the
        // right is A2, so the matching diagram d sits under owners with different names.
        for (String[] names : new String[][] {{"A", "A2"}, {"D", "D"}}) {
            TestModels.sameId(TestModels.diagram(pair[1], (UNamespace) TestModels.named(pair[1], names[1]), "d"),
                    TestModels.diagram(pair[0], (UNamespace) TestModels.named(pair[0], names[0]), "d"));
        }
        UNamespace r = TestModels.pkg(pair[0], TestModels.model(pair[0]), "R");
        // sameId gives the right-side R the left-side R's id, and the next line does the same for
        // the two Rd diagrams.
        UNamespace r2 = TestModels.sameId(TestModels.pkg(pair[1], TestModels.model(pair[1]), "R"), r);
        TestModels.sameId(TestModels.diagram(pair[1], r2, "Rd"), TestModels.diagram(pair[0], r, "Rd"));
        return pair;
    }

    /**
     * Opens the left root as the project, collects its differences with the right root and roots
     * the tree at a package node for the left root model; keepUnrelated decides whether subtrees
     * without differences stay in the tree.
     */
    private static DiffTreeModel model(EntityRoot[] pair, boolean keepUnrelated) {
        Project project = TestModels.open(pair[0]);
        List items = CompareProjectDialog.findDifferences(project.doc, pair[1]);
        PackageTreeNode root = new PackageTreeNode(new TreeNodeData(ModelAccess.getRootModel(pair[0])));
        return new DiffTreeModel(pair[0], pair[1], root, items, keepUnrelated);
    }

    /**
     * A node pruned from the tree stays in the node map but has no parent, which the last
     * assertion of the first test relies on.
     */
    private static TreeNode node(DiffTreeModel model, EntityRoot root, String name) {
        return (TreeNode) model.getNodeMap().get(TestModels.named(root, name));
    }

    @Test
    void treeHoldsTheChangedClassesUnderTheirPackageAndPrunesUntouchedSubtreesWhenAsked() {
        EntityRoot[] pair = pair();
        DiffTreeModel kept = model(pair, true);
        for (String name : new String[] {"A", "C", "D"}) {
            assertSame(node(kept, pair[0], "P"), node(kept, pair[0], name).getParent());
        }
        // With untouched subtrees kept, R hangs directly under the root rather than under P.
        assertSame(kept.getRoot(), node(kept, pair[0], "R").getParent());

        DiffTreeModel pruned = model(pair, false);
        assertSame(node(pruned, pair[0], "P"), node(pruned, pair[0], "C").getParent());
        assertNull(node(pruned, pair[0], "R").getParent());
    }

    /**
     * Renders the node as a row panel and takes the icons of its second and third labels, the two
     * status icons compared below.
     */
    private static Object[] statusIcons(ElementTreeCellRenderer renderer, JTree tree, TreeNode node) {
        JPanel row = (JPanel) renderer.getTreeCellRendererComponent(tree, node, false, false, true, 0, false);
        return new Object[] {((JLabel) row.getComponent(1)).getIcon(), ((JLabel) row.getComponent(2)).getIcon()};
    }

    @Test
    void rendererGivesAChangedElementOtherStatusIconsThanAnUntouchedOne() {
        EntityRoot[] pair = pair();
        DiffTreeModel model = model(pair, true);
        ElementTreeCellRenderer renderer = new ElementTreeCellRenderer(model);
        JTree tree = new JTree(model);
        Object[] untouched = statusIcons(renderer, tree, node(model, pair[0], "R"));
        Object[] changed = statusIcons(renderer, tree, node(model, pair[0], "C"));
        // The icon arrays are compared as lists because assertNotEquals on arrays would compare
        // identity, not contents.
        assertNotEquals(Arrays.asList(untouched), Arrays.asList(changed));
        assertSame(IconSet.getHighlightIcon(), changed[0]);
    }
}
