/*
 * Shows an entity store as a package tree in a debug view. The constructor passes the store to the
 * base class and then builds the tree: TreeNodeBuilder fills a root node labelled "package" from
 * store.getRoot(), a model wraps that root, and the tree goes into a scroll pane that becomes the
 * view's component. The title and tooltip come from the application resource bundle.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.jomt.jsystem.ApplicationContext;

import javax.swing.JScrollPane;

import unnamed.ComponentWrapper;
import unnamed.TreeEventHandler;

/**
 * エンティティストアのデバッグ用ビューです。
 *
 */
public class EntityStoreView extends EntityStoreViewBase{

    /**
     * コンストラクタです。
     *
     * @param store EntityStore
     */
    public EntityStoreView(EntityStore store){
        super(store);
		buildTree(store);
    }

	private void buildTree(EntityStore store) {

        PackageTree tree = new PackageTree();
        TreeEventHandler handler = new TreeEventHandler(tree);
        PackageTreeNode root = new PackageTreeNode();
        root.setLabel("package");
        TreeNodeBuilder.build(root, store.getRoot());
        PackageTreeModel model = new PackageTreeModel(root);

        // Registering the tree as a listener lets model changes reach the display.
        model.addTreeModelListener(tree);
        tree.setModel(model);
        tree.setAutoscrolls(true);

        addEventHandler(handler);
        addModel(model);

        JScrollPane pane = new JScrollPane(tree);
        setComponent(new ComponentWrapper(pane));
    }

    /**
     * @return タイトル
     */
    public String getTitle() {
        return getResource("projectview.view.debug.label");
    }

    /**
     * @return ツールチップ
     */
    public String getTooltip() {
        return getResource("projectview.view.debug.tooltip");
    }

    private String getResource(String key){
        return ApplicationContext.getResources().getString(key);
    }
}
