package unnamed;

import javax.swing.JPanel;

public abstract class ViewTab extends JPanel {
    public ViewTab() {
    }
    public void setController(ViewController controller) {
    }
    public void registerController(ViewController controller) {
    }
    public abstract String getTitle();
    public abstract String getToolTip();
}
