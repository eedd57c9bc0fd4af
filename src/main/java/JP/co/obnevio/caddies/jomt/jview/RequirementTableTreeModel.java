/*
 * Builds a fixed tree of DefaultMutableTreeNodes in its constructor. The root node holds the
 * project's root model package. Each package gets a child node for every owned package or
 * requirement table, and only packages are descended into.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jmodel.ModelAccess;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.table.UModelElementTable;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Tree over a project's packages and requirement tables, from its root model down.
 */
public class RequirementTableTreeModel extends DefaultTreeModel {

    /**
     * Builds the tree of a project.
     *
     * @param project the project
     */
    public RequirementTableTreeModel(Project project) {
        // The super call must come first, so the root starts empty and gets its package right
        // after.
        super(new DefaultMutableTreeNode());
        UPackage model = ModelAccess.getRootModel(project.doc.getRoot());
        ((DefaultMutableTreeNode) getRoot()).setUserObject(model);
        addChildren((DefaultMutableTreeNode) getRoot(), model);
    }

    private void addChildren(DefaultMutableTreeNode node, UPackage owner) {
        // Children appear in the order getAllOwnedElements returns them.
        for (Object element : owner.getAllOwnedElements()) {
            // Other element kinds are skipped, together with anything they own.
            if (element instanceof UPackage || element instanceof UModelElementTable) {
                DefaultMutableTreeNode child = new DefaultMutableTreeNode(element);
                node.add(child);
                // Tables stay leaves.
                if (element instanceof UPackage) {
                    addChildren(child, (UPackage) element);
                }
            }
        }
    }
}
