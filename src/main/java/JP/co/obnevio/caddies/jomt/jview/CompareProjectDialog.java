/*
 * Compares the open project with a project file the user picks, without changing the open project.
 * open reads the chosen file into a second entity root and hands it to createWindow. createWindow
 * gets the difference list from findDifferences and shows it twice: as a tree over the open model
 * and as a check box table, side by side in a non-modal split window. findDifferences first sets
 * the open store on SimpleUmlUtil, then builds id maps and flag maps for both roots before asking
 * the detector for the differences.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.jomt.jcontrol.ImportModelCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.MergeConflictDetector;
import JP.co.obnevio.caddies.jomt.jmodel.ModelAccess;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jmodel.TreeNodeData;
import JP.co.obnevio.caddies.jomt.jsystem.ApplicationContext;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleUmlUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;

/**
 * Compares the open project with a project file chosen by the user.
 */
public class CompareProjectDialog {
    /**
     * Lets the user choose a project file and shows its differences from the open project.
     */
    public static void open(JFrame owner) {
        // Without an open project there is nothing to compare, so nothing is shown.
        Project project = ProjectAccessor.getCurrentProject();
        if (project == null) {
            return;
        }
        EntityRoot other;
        try {
            other = ImportModelCommand.readChosenProject("open file");
        } catch (IOException e) {
            // A read failure shows the error and opens no window.
            DialogUtil.showError("app", "tell_open_fail.message");
            return;
        }
        // A null root means nothing was read, so no window opens.
        if (other != null) {
            createWindow(owner, project.doc, other).setVisible(true);
        }
    }

    /**
     * Lists the differences between the store's root (base) and the other root (reference) as
     * the merge does, without changing the store.
     */
    static List findDifferences(EntityStore store, EntityRoot other) {
        SimpleUmlUtil.setEntityStore(store);
        EntityRoot base = store.getRoot();
        HashMap baseIds = ModelAccess.createIdMap(base);
        HashMap otherIds = ModelAccess.createIdMap(other);
        MergeConflictDetector detector = new MergeConflictDetector();
        // Each side's flag map is built against the other root and that root's id map, each with a
        // fresh empty list.
        HashMap baseFlags = detector.buildIdMap(base, other, otherIds, new ArrayList());
        HashMap otherFlags = detector.buildIdMap(other, base, baseIds, new ArrayList());
        return detector.findDifferences(base, other, baseIds, otherIds, baseFlags, otherFlags);
    }

    /**
     * Builds the window with the difference tree over the store's model and the compare table.
     */
    static JDialog createWindow(JFrame owner, EntityStore store, EntityRoot other) {
        // The same item list feeds both the tree model and the table, so the two views show the
        // same differences.
        List items = findDifferences(store, other);
        PackageTreeNode rootNode = new PackageTreeNode(new TreeNodeData(ModelAccess.getRootModel(store.getRoot())));
        DiffTreeModel model = new DiffTreeModel(store.getRoot(), other, rootNode, items, false);
        JTree tree = new JTree(model);
        tree.setCellRenderer(new ElementTreeCellRenderer(model));
        // Expanding row i adds its children after it and raises getRowCount, so the loop also
        // opens rows revealed by earlier expansions and ends with the tree fully expanded.
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
        ConflictTablePanel table = new ConflictTablePanel(null, false, true);
        // The items are set before initTable builds the table from them.
        table.setItems(items);
        table.initTable();
        // The final false makes the window non-modal, so the user can keep working while it is
        // open.
        JDialog window = new JDialog(owner,
                ApplicationContext.getInstance().getString("ui.compare_project_dialog.title"), false);
        window.getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), table));
        window.setSize(1000, 500);
        window.setLocationRelativeTo(owner);
        return window;
    }
}
