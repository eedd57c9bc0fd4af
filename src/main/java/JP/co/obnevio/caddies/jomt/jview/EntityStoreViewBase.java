package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityStore;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;
import unnamed.ComponentWrapper;
import unnamed.TreeEventHandler;

/**
 * Base of the views of an entity store. The main window builds the views again each time it
 * shows a project (MainWindow.prepareView); edits in between do not refresh them.
 */
public class EntityStoreViewBase extends JPanel {
    final List<TreeEventHandler> handlers = new ArrayList<>();
    final List<PackageTreeModel> models = new ArrayList<>();

    /**
     * Creates the view of the given store.
     */
    public EntityStoreViewBase(EntityStore store) {
        super(new BorderLayout());
    }

    /**
     * Keeps the handler of the view's tree events.
     */
    protected void addEventHandler(TreeEventHandler handler) {
        handlers.add(handler);
    }

    /**
     * Keeps a model of the view.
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
}
