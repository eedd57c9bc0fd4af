/*
 * Empty menu item type, which MenuManager's items implement through SwingMenuEntry.
 */
package unnamed;

public interface MenuEntry {
}
