package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityStore;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import unnamed.ComponentWrapper;
import unnamed.TreeEventHandler;

/**
 * Base of the views of an entity store; its tree models are built again from the store's root.
 */
public class EntityStoreViewBase extends JPanel {
    private final EntityStore store;
    final List<TreeEventHandler> handlers = new ArrayList<>();
    final List<PackageTreeModel> models = new ArrayList<>();

    /**
     * Creates the view of the given store.
     */
    public EntityStoreViewBase(EntityStore store) {
        super(new BorderLayout());
        this.store = store;
    }

    /**
     * Keeps the handler of the view's tree events.
     */
    protected void addEventHandler(TreeEventHandler handler) {
        handlers.add(handler);
    }

    /**
     * Adds a model that refresh builds again.
     */
    protected void addModel(PackageTreeModel model) {
        models.add(model);
    }

    /**
     * Shows the wrapped component in this view.
     */
    protected void setComponent(ComponentWrapper component) {
        add(component.getComponent(), BorderLayout.CENTER);
    }

    /**
     * Builds every model again from the store's current root.
     */
    public void refresh() {
        for (PackageTreeModel model : models) {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
            root.removeAllChildren();
            TreeNodeBuilder.build(root, store.getRoot());
            model.reload();
        }
    }
}
