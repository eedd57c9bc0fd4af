package JP.co.obnevio.caddies.jomt.jview;

import java.awt.Frame;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;

public abstract class TabbedOptionDialog extends JDialog {
    public TabbedOptionDialog(Frame frame) {
    }
    protected JTabbedPane tabbedPane;
    public void setModified(boolean modified) {
    }
    protected JTabbedPane buildTabbedPane(String key) {
        return null;
    }
    protected abstract JTabbedPane createTabbedPane();
    protected abstract void applyValues();
}
