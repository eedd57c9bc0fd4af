package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

public class MouseEventUtil {
    public static boolean isLeftClick(MouseEvent e) {
        return false;
    }
    public static boolean isRightClick(MouseEvent e) {
        return false;
    }
    public static boolean isDoubleClick(MouseEvent e) {
        return false;
    }
    public static boolean isMenuShortcutDown(InputEvent e) {
        return false;
    }
}
