package JP.co.obnevio.caddies.jomt.jsystem;

import unnamed.DiagramElement;
import unnamed.FileChooserDialog;

public class AppContext {
    public static ApplicationType application;
    public static FeatureFlagsType featureFlags;
    public static FileDialogFactoryType fileDialogFactory;
    public static String getBaseDirectory() {
        return null;
    }
    public static String getCurrentDirectory() {
        return null;
    }
    public static void setCurrentDirectory(String dir) {
    }

    public interface ApplicationType {
        MenuManagerType getMenuManager();
        WindowManagerType getWindowManager();
    }

    public interface FeatureFlagsType {
        String getString(String key);
        void setString(String key, String value);
        boolean getBoolean(String key);
        void setBoolean(String key, boolean value);
    }

    public interface FileDialogFactoryType {
        FileChooserDialog createFileChooser(String directory, String title);
    }

    public interface MenuManagerType {
        DiagramElement getPopupMenu(String key);
    }

    public interface WindowManagerType {
        Object getActiveWindow();
    }
}
