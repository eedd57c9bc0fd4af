package JP.co.obnevio.caddies.jomt.jsystem;

import JP.co.obnevio.caddies.jomt.jmodel.Project;
import java.awt.GraphicsEnvironment;
import unnamed.MainWindow;

/**
 * The context of the views: settings, the main window and what shows the project.
 */
public class SystemContext {
    /** The settings store, the same object as SystemSettings.featureFlags. */
    public static final SettingsStore preferences = SystemSettings.featureFlags;
    /** The diagram editors; this program opens none, so there is nothing to reset. */
    public static final EditorManagerType editorManager = () -> { };
    /** The main window and the state of its actions. */
    public static final ViewManager viewManager = new ViewManager();
    /** Shows a project in the main window's views; does nothing before the window is built. */
    public static final ProjectViewerType projectViewer = project -> {
        if (viewManager.getMainWindow() != null) {
            viewManager.getMainWindow().prepareView(project);
        }
    };

    /**
     * Returns whether the program runs without a display: none is available, or the system
     * property headless or java.awt.headless is "true".
     *
     * @return true when headless
     */
    public static boolean isHeadless() {
        return Boolean.getBoolean("headless") || GraphicsEnvironment.isHeadless();
    }

    /**
     * The state of the window's actions.
     */
    public interface ActionStateType {
        /** Lays the window out again after its views changed. */
        void update();
        /** Paints the window again. */
        void refresh();
    }

    /**
     * The diagram editors.
     */
    public interface EditorManagerType {
        /** Resets the editors. */
        void reset();
    }

    /**
     * Shows a project in the views.
     */
    public interface ProjectViewerType {
        /**
         * Rebuilds the views for a project.
         *
         * @param project the project
         */
        void prepareView(Project project);
    }

    /**
     * Holds the main window and the state of its actions; without a window they do nothing.
     */
    public static class ViewManager implements ActionStateType {
        private MainWindow mainWindow;

        /**
         * Returns the state of the window's actions.
         *
         * @return the action state
         */
        public ActionStateType getActionState() {
            return this;
        }

        /**
         * Returns the main window.
         *
         * @return the main window, or null before it is built
         */
        public MainWindow getMainWindow() {
            return mainWindow;
        }

        /**
         * Sets the main window.
         *
         * @param window the main window
         */
        public void setMainWindow(MainWindow window) {
            mainWindow = window;
        }

        @Override
        public void update() {
            if (mainWindow != null) {
                mainWindow.getFrame().validate();
            }
        }

        @Override
        public void refresh() {
            if (mainWindow != null) {
                mainWindow.getFrame().repaint();
            }
        }
    }
}
