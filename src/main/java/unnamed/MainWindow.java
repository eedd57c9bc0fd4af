package unnamed;

import JP.co.obnevio.caddies.jomt.jcontrol.ImportModelByUUIDCommand;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jsystem.SystemSettings;
import JP.co.obnevio.caddies.jomt.jview.ComparePrintDialog;
import JP.co.obnevio.caddies.jomt.jview.CompareProjectDialog;
import JP.co.obnevio.caddies.jomt.jview.EntityStoreView;
import JP.co.obnevio.caddies.jomt.jview.ExportMatrixDialog;
import JP.co.obnevio.caddies.jomt.jview.RequirementExportDialog;
import JP.co.obnevio.caddies.jomt.jview.ValidationView;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 * The main window: the project view, the validation and entity store views as tabs, and the
 * Tools menu. Closing it saves the settings and ends the program.
 */
public class MainWindow {
    private final MainFrameHolder frameHolder = new MainFrameHolder(new JFrame("Modeler"));
    final ProjectView projectView = new ProjectView();
    private final JTabbedPane tabs = new JTabbedPane();

    /**
     * Builds the window without showing it.
     */
    public MainWindow() {
        JFrame frame = getFrame();
        JMenu tools = new JMenu("Tools");
        addItem(tools, "Merge project...", e -> new ImportModelByUUIDCommand().execute());
        addItem(tools, "Compare project...", e -> CompareProjectDialog.open(frame));
        addItem(tools, "Export CRUD matrices to Excel...",
            e -> ExportMatrixDialog.getInstance(frame).setVisible(true));
        addItem(tools, "Export requirement table...",
            e -> new RequirementExportDialog(frame).setVisible(true));
        addItem(tools, "Compare print options...",
            e -> ComparePrintDialog.create(frame).setVisible(true));
        JMenuBar bar = new JMenuBar();
        bar.add(tools);
        frame.setJMenuBar(bar);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, projectView, tabs);
        split.setDividerLocation(350);
        frame.add(split);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                SystemSettings.featureFlags.save();
            }
        });
        frame.setSize(1000, 700);
    }

    private static void addItem(JMenu menu, String text, ActionListener action) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(action);
        menu.add(item);
    }

    /**
     * Returns the frame.
     *
     * @return the frame
     */
    public JFrame getFrame() {
        return frameHolder.getFrame();
    }

    /**
     * Returns the holder of the frame.
     *
     * @return the frame holder
     */
    public MainFrameHolder getFrameHolder() {
        return frameHolder;
    }

    /**
     * Shows a project: lists its elements and builds the view tabs again.
     *
     * @param project the project
     */
    public void prepareView(Project project) {
        projectView.showProject(project);
        tabs.removeAll();
        ValidationView validation = new ValidationView();
        tabs.addTab(validation.getTitle(), null, validation, validation.getToolTip());
        EntityStoreView store = new EntityStoreView(project.doc);
        tabs.addTab(store.getTitle(), null, store, store.getTooltip());
    }
}
