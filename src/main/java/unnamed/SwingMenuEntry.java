/*
 * Menu entry that gives its Swing MenuElement; MenuManager's items return themselves.
 */
package unnamed;

import javax.swing.MenuElement;

public interface SwingMenuEntry extends MenuEntry {
    MenuElement getMenuElement();
}
