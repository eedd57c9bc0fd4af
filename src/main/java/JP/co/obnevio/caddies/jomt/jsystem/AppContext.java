package JP.co.obnevio.caddies.jomt.jsystem;

import unnamed.DiagramElement;
import unnamed.FileChooserDialog;
import unnamed.FileChooserDialogImp;
import unnamed.MenuManager;

/**
 * The application, the settings store, the file chooser factory and the chooser directory.
 */
public class AppContext {
    /** The application: a new menu manager on each call, and the window manager. */
    public static final ApplicationType application = new ApplicationType() {
        @Override
        public MenuManagerType getMenuManager() {
            return new MenuManager();
        }

        @Override
        public WindowManagerType getWindowManager() {
            return () -> SystemContext.viewManager.getMainWindow();
        }
    };
    /** The settings store, the same object as SystemSettings.featureFlags. */
    public static final SettingsStore featureFlags = SystemSettings.featureFlags;
    /** Creates the file choosers. */
    public static final FileDialogFactoryType fileDialogFactory = FileChooserDialogImp::new;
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
