package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jmodel.TreeNodeData;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node of a model browser. It keeps its children ordered by profile name, then by name.
 */
public class PackageTreeNode extends DefaultMutableTreeNode {
    private String label;
    private String profileName;

    public PackageTreeNode() {
    }

    public PackageTreeNode(Object userObject) {
        super(userObject);
    }

    public PackageTreeNode(Object userObject, boolean allowsChildren) {
        super(userObject, allowsChildren);
    }

    /**
     * Sets the text shown instead of the user object's text.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label != null ? label : super.toString();
    }

    /**
     * Returns the kind of element the node shows, e.g. "package" or "class".
     */
    public String getProfileName() {
        return profileName;
    }

    /**
     * Sets the kind of element the node shows.
     */
    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    /**
     * Returns the child index where a node of the element and profile keeps the order.
     */
    public int getInsertIndex(UModelElement element, String profileName) {
        String name = nameOf(element);
        for (int i = 0; i < getChildCount(); i++) {
            PackageTreeNode child = (PackageTreeNode) getChildAt(i);
            String childProfile = child.getProfileName() == null ? "" : child.getProfileName();
            int order = profileName.compareTo(childProfile);
            if (order == 0) {
                Object data = child.getUserObject();
                order = name.compareTo(data instanceof TreeNodeData
                        ? nameOf(((TreeNodeData) data).getElement()) : String.valueOf(data));
            }
            if (order < 0) {
                return i;
            }
        }
        return getChildCount();
    }

    private static String nameOf(UModelElement element) {
        return element == null || element.getNameString() == null ? "" : element.getNameString();
    }
}
