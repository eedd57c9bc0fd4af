package JP.co.obnevio.caddies.jomt.jsystem;

import unnamed.DiagramElement;
import unnamed.FileChooserDialog;
import unnamed.FileChooserDialogImp;

public class AppContext {
    public static ApplicationType application;
    public static FeatureFlagsType featureFlags;
    public static FileDialogFactoryType fileDialogFactory = FileChooserDialogImp::new;
    private static String currentDirectory = getBaseDirectory();

    /**
     * Returns the directory the program runs in.
     *
     * @return the base directory
     */
    public static String getBaseDirectory() {
        return System.getProperty("user.dir");
    }

    /**
     * Returns the directory where file choosers start.
     *
     * @return the current directory
     */
    public static String getCurrentDirectory() {
        return currentDirectory;
    }

    /**
     * Sets the directory where file choosers start.
     *
     * @param dir the directory
     */
    public static void setCurrentDirectory(String dir) {
        currentDirectory = dir;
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
