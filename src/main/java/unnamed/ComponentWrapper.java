package unnamed;

import javax.swing.JComponent;

/**
 * Wraps the Swing component that a view shows.
 */
public class ComponentWrapper {
    private final JComponent component;

    /**
     * Wraps the given component.
     */
    public ComponentWrapper(JComponent component) {
        this.component = component;
    }

    /**
     * Returns the wrapped component.
     */
    public JComponent getComponent() {
        return component;
    }
}
