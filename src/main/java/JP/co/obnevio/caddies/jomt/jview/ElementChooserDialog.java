package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class ElementChooserDialog extends JDialog {
    public ElementChooserDialog(JFrame owner, PackageTree tree, RequirementTableTreeModel model, ElementTreeKit kit, String title) {
    }
    public Object getSelectedElement() {
        return null;
    }
}
