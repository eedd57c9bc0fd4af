package unnamed;

import java.awt.BorderLayout;
import javax.swing.JPanel;

/**
 * A tab of the project view that shows the view of its controller.
 */
public abstract class ViewTab extends JPanel {
    private ViewController controller;

    /**
     * Creates an empty tab.
     */
    public ViewTab() {
        super(new BorderLayout());
    }

    /**
     * Sets the controller of this tab.
     */
    public void setController(ViewController controller) {
        this.controller = controller;
    }

    /**
     * Shows the view of the given controller in this tab.
     */
    public void registerController(ViewController controller) {
        add(controller.getView(), BorderLayout.CENTER);
    }

    /**
     * Returns the title of the tab.
     */
    public abstract String getTitle();

    /**
     * Returns the tooltip of the tab.
     */
    public abstract String getToolTip();
}
