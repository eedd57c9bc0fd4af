package unnamed;

import java.awt.Component;

/**
 * Holds the view that a view tab shows.
 */
public class ViewController {
    private final Component view;

    /**
     * Creates a controller of the given view.
     */
    public ViewController(Component view) {
        this.view = view;
    }

    /**
     * Returns the view of this controller.
     */
    public Component getView() {
        return view;
    }
}
