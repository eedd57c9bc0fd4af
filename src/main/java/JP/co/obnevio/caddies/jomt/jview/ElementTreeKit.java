/*
 * Draws each node of the element chooser trees by the name of the model element it holds. Any
 * other user object leaves the node itself for the default renderer to show as text.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renderer of the element chooser trees: a node holding a model element shows its name.
 */
public class ElementTreeKit extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // Every node is cast to DefaultMutableTreeNode, so the tree model must be built from such
        // nodes.
        Object element = ((DefaultMutableTreeNode) value).getUserObject();
        if (element instanceof UModelElement) {
            // Swapping the name in for the node lets the default renderer draw that name as the
            // label.
            value = ((UModelElement) element).getNameString();
        }
        return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row,
                hasFocus);
    }
}
