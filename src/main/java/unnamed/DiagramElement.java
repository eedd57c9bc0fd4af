/*
 * Popup menu type, implemented by MenuManager's popup menus, which inherit show from JPopupMenu.
 */
package unnamed;

import java.awt.Component;

public interface DiagramElement {
    MenuEntry[] getItems();
    void show(Component invoker, int x, int y);
}
