package unnamed;

public abstract class ViewTab {
    public ViewTab() {
    }
    public void setController(ViewController controller) {
    }
    public void registerController(ViewController controller) {
    }
    public abstract String getTitle();
    public abstract String getToolTip();
}
