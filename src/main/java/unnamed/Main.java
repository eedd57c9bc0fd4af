package unnamed;

import JP.co.obnevio.caddies.golf.model.EntityRootImp;
import JP.co.obnevio.caddies.golf.model.EntityStoreImp;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jsystem.DocumentHandler;
import JP.co.obnevio.caddies.jomt.jsystem.SystemContext;
import JP.co.obnevio.caddies.jomt.jview.ProjectAccessor;
import JP.co.obnevio.caddies.uml.ModelManagement.UModelImp;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleUmlUtil;
import java.io.File;
import java.io.IOException;
import javax.swing.SwingUtilities;

/**
 * Starts the program: opens the project file given as the argument and shows the main window.
 */
public class Main {
    /**
     * Starts the program.
     *
     * @param args the project file to open, or nothing for an empty project
     * @throws IOException when the project file cannot be read
     */
    public static void main(String[] args) throws IOException {
        MainWindow window = setup(args);
        SwingUtilities.invokeLater(() -> window.getFrame().setVisible(true));
    }

    /**
     * Opens the project file given as the first argument, or an empty project holding its root
     * model, makes it the open project and builds the main window showing it, without showing
     * the window.
     *
     * @param args the project file to open, or nothing
     * @return the main window
     * @throws IOException when the project file cannot be read
     */
    static MainWindow setup(String[] args) throws IOException {
        Project project;
        if (args.length > 0) {
            project = new DocumentHandler().read(new File(args[0]));
        } else {
            EntityRootImp root = new EntityRootImp();
            root.add(new UModelImp());
            project = new Project(new EntityStoreImp(root));
        }
        ProjectAccessor.setCurrentProject(project);
        SimpleUmlUtil.setEntityStore(project.doc);
        MainWindow window = new MainWindow();
        SystemContext.viewManager.setMainWindow(window);
        window.prepareView(project);
        return window;
    }
}
