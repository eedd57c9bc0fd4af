package unnamed;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

/**
 * Tells the kind of a mouse event.
 */
public class MouseEventUtil {
    /**
     * Returns whether the left button made the event.
     *
     * @param e the event
     * @return true for the left button
     */
    public static boolean isLeftClick(MouseEvent e) {
        return SwingUtilities.isLeftMouseButton(e);
    }

    /**
     * Returns whether the right button made the event.
     *
     * @param e the event
     * @return true for the right button
     */
    public static boolean isRightClick(MouseEvent e) {
        return SwingUtilities.isRightMouseButton(e);
    }

    /**
     * Returns whether the event is a double click.
     *
     * @param e the event
     * @return true for a double click
     */
    public static boolean isDoubleClick(MouseEvent e) {
        return e.getClickCount() == 2;
    }

    /**
     * Returns whether the menu shortcut key (Ctrl, or Command on a Mac) is held.
     *
     * @param e the event
     * @return true when the key is held
     */
    public static boolean isMenuShortcutDown(InputEvent e) {
        return (e.getModifiersEx() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()) != 0;
    }
}
