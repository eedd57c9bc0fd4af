package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityStore;
import javax.swing.JPanel;
import unnamed.ComponentWrapper;
import unnamed.TreeEventHandler;

public class EntityStoreViewBase extends JPanel {
    public EntityStoreViewBase(EntityStore store) {
    }
    protected void addEventHandler(TreeEventHandler handler) {
    }
    protected void addModel(PackageTreeModel model) {
    }
    protected void setComponent(ComponentWrapper component) {
    }
}
