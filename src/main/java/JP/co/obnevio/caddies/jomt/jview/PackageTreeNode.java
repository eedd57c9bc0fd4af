package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import javax.swing.tree.DefaultMutableTreeNode;

public class PackageTreeNode extends DefaultMutableTreeNode {
    public PackageTreeNode() {
    }
    public PackageTreeNode(Object userObject) {
    }
    public PackageTreeNode(Object userObject, boolean allowsChildren) {
    }
    public void setLabel(String label) {
    }
    public String getProfileName() {
        return null;
    }
    public void setProfileName(String profileName) {
    }
    public int getInsertIndex(UModelElement element, String profileName) {
        return 0;
    }
}
