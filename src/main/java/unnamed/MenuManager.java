package unnamed;

import JP.co.obnevio.caddies.jomt.jsystem.AppContext;
import JP.co.obnevio.caddies.jomt.jsystem.ApplicationContext;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

/**
 * Gives the popup menus of the application by key. The resource text of the key lists the
 * action commands of the items, separated by commas; each item's text is the resource text of
 * the key plus "." plus its command plus ".label".
 */
public class MenuManager implements AppContext.MenuManagerType {
    private static final Map<String, DiagramElement> MENUS = new HashMap<>();

    /**
     * Returns the popup menu of the key, built once and shared.
     */
    public DiagramElement getPopupMenu(String key) {
        return MENUS.computeIfAbsent(key, PopupMenu::new);
    }

    /**
     * A popup menu built from its definition in the resources.
     */
    static class PopupMenu extends JPopupMenu implements DiagramElement {
        private final MenuEntry[] items;

        PopupMenu(String key) {
            ApplicationContext resources = ApplicationContext.getInstance();
            String[] commands = resources.getString(key).split(",");
            items = new MenuEntry[commands.length];
            for (int i = 0; i < commands.length; i++) {
                MenuItem item = new MenuItem(resources.getString(key + "." + commands[i].trim() + ".label"));
                item.setActionCommand(commands[i].trim());
                add(item);
                items[i] = item;
            }
        }

        @Override
        public MenuEntry[] getItems() {
            return items;
        }
    }

    /**
     * A menu item that is a menu entry.
     */
    static class MenuItem extends JMenuItem implements SwingMenuEntry {
        MenuItem(String text) {
            super(text);
        }

        @Override
        public MenuElement getMenuElement() {
            return this;
        }
    }
}
