package JP.co.obnevio.caddies.jomt.jsystem;

import JP.co.obnevio.caddies.jomt.jmodel.Project;
import unnamed.MainWindow;

public class SystemContext {
    public static PreferencesType preferences;
    public static ProjectViewerType projectViewer;
    public static EditorManagerType editorManager;
    public static ViewManagerType viewManager;
    public static boolean isHeadless() {
        return false;
    }

    public interface ActionStateType {
        void update();
        void refresh();
    }

    public interface EditorManagerType {
        void reset();
    }

    public interface PreferencesType {
        boolean getBoolean(String key);
    }

    public interface ProjectViewerType {
        void prepareView(Project project);
    }

    public interface ViewManagerType {
        ActionStateType getActionState();
        MainWindow getMainWindow();
    }
}
