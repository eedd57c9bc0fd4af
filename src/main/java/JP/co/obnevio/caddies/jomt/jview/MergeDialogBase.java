package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.jomt.jsystem.AppContext;
import JP.co.obnevio.caddies.jomt.jsystem.ApplicationContext;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Base of the modal merge dialogs. It keeps the difference items and both roots, and stores
 * its size and place in the settings.
 */
public abstract class MergeDialogBase extends JDialog implements ActionListener {
    protected List elements;
    protected EntityRoot baseRoot;
    protected EntityRoot referenceRoot;
    protected boolean easyMode;
    protected boolean result;

    /**
     * Builds the dialog, lays it out and gives it the stored or the default size.
     */
    public MergeDialogBase(JFrame frame, List elements, EntityRoot baseRoot, EntityRoot referenceRoot, boolean easyMode) {
        super(frame, true);
        this.elements = elements;
        this.baseRoot = baseRoot;
        this.referenceRoot = referenceRoot;
        this.easyMode = easyMode;
        layoutComponents();
        String[] keys = getPreferenceKeys();
        int width = readInt(keys[0]);
        int height = readInt(keys[1]);
        setSize(width > 0 && height > 0 ? new Dimension(width, height) : getDefaultSize());
        int x = readInt(keys[2]);
        int y = readInt(keys[3]);
        if (x >= 0 && y >= 0) {
            setLocation(x, y);
        } else {
            setLocationRelativeTo(frame);
        }
        // Closing the window is the same as pressing Cancel.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                actionPerformed(new ActionEvent(MergeDialogBase.this, ActionEvent.ACTION_PERFORMED, "Cancel"));
            }
        });
    }

    private static int readInt(String key) {
        String value = AppContext.featureFlags.getString(key);
        return value == null ? -1 : Integer.parseInt(value);
    }

    /**
     * Returns the resource text of the key.
     */
    protected String localize(String key) {
        return ApplicationContext.getInstance().getString(key);
    }

    /**
     * Stores the size and place of the dialog under its preference keys.
     */
    protected void savePreferences() {
        String[] keys = getPreferenceKeys();
        int[] values = { getWidth(), getHeight(), getX(), getY() };
        for (int i = 0; i < keys.length; i++) {
            AppContext.featureFlags.setString(keys[i], String.valueOf(values[i]));
        }
        AppContext.featureFlags.save();
    }

    /**
     * Returns true when the dialog was closed with OK.
     */
    public boolean isApproved() {
        return result;
    }

    /**
     * Returns the difference items the dialog works on.
     */
    public List getDiffItems() {
        return elements;
    }

    /**
     * Returns true when these items were approved item by item in the detailed dialog.
     */
    public boolean isFlexibleMerge() {
        return result && elements != null && elements == MergeDialogFactory.approvedItems;
    }

    /**
     * Called by the conflict table after an item changed; does nothing here.
     */
    public void onItemChanged(DiffItem item) {
    }

    /** Adds the dialog's components. */
    protected abstract void layoutComponents();

    /** Returns the size used when none is stored. */
    protected abstract Dimension getDefaultSize();

    /** Returns the setting keys of width, height, x and y. */
    protected abstract String[] getPreferenceKeys();

    /** Returns true when the dialog's choice keeps the base side. */
    public abstract boolean isMergeKeepBase();
}
