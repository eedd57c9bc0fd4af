package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.ApplicationContext;
import JP.co.obnevio.caddies.jomt.jsystem.SystemContext;
import java.awt.Component;
import java.util.MissingResourceException;
import javax.swing.JOptionPane;
import unnamed.MainWindow;

/**
 * Shows messages over the main window. The first argument names the message group; the key is
 * looked up in the resource bundle, and a text that is not a key is shown as it is.
 */
public class DialogUtil {
    /**
     * Shows an information message.
     *
     * @param category the message group
     * @param key the key of the message
     */
    public static void showMessage(String category, String key) {
        show(key, "Message", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Shows a warning.
     *
     * @param category the message group
     * @param key the key of the message
     */
    public static void showWarning(String category, String key) {
        show(key, "Warning", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Shows an error.
     *
     * @param category the message group
     * @param key the key of the message, or the text itself
     */
    public static void showError(String category, String key) {
        show(key, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Shows an exception and prints its stack trace.
     *
     * @param e the exception
     */
    public static void showException(Exception e) {
        e.printStackTrace();
        show(e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Asks a yes, no or cancel question.
     *
     * @param category the message group
     * @param key the key of the question
     * @return the JOptionPane answer: YES_OPTION, NO_OPTION, CANCEL_OPTION or CLOSED_OPTION
     */
    public static int showConfirm(String category, String key) {
        return JOptionPane.showConfirmDialog(parent(), text(key), "Confirm",
                JOptionPane.YES_NO_CANCEL_OPTION);
    }

    private static void show(String key, String title, int type) {
        if (SystemContext.isHeadless()) {
            System.err.println(title + ": " + text(key));
            return;
        }
        JOptionPane.showMessageDialog(parent(), text(key), title, type);
    }

    private static String text(String key) {
        try {
            return ApplicationContext.getInstance().getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    private static Component parent() {
        MainWindow window = SystemContext.viewManager.getMainWindow();
        return window == null ? null : window.getFrame();
    }
}
