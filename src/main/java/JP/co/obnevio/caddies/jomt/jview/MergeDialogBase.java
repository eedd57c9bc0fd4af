package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.List;
import javax.swing.JDialog;
import javax.swing.JFrame;

public abstract class MergeDialogBase extends JDialog implements ActionListener {
    public MergeDialogBase(JFrame frame, List elements, EntityRoot baseRoot, EntityRoot referenceRoot, boolean easyMode) {
    }
    protected List elements;
    protected EntityRoot baseRoot;
    protected EntityRoot referenceRoot;
    protected boolean easyMode;
    protected boolean result;
    protected String localize(String key) {
        return null;
    }
    protected void savePreferences() {
    }
    public boolean isApproved() {
        return false;
    }
    public List getDiffItems() {
        return null;
    }
    public boolean isFlexibleMerge() {
        return false;
    }
    public void onItemChanged(DiffItem item) {
    }
    protected abstract void layoutComponents();
    protected abstract Dimension getDefaultSize();
    protected abstract String[] getPreferenceKeys();
    public abstract boolean isMergeKeepBase();
}
