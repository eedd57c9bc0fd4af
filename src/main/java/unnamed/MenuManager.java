package unnamed;

import JP.co.obnevio.caddies.jomt.jsystem.AppContext;

/**
 * Gives the popup menus of the application by key.
 */
public class MenuManager implements AppContext.MenuManagerType {
    public DiagramElement getPopupMenu(String key) {
        return null;
    }
}
