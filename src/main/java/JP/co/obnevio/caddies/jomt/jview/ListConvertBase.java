package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.ApplicationContext;
import java.awt.BorderLayout;
import java.util.List;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A list of the items of a conversion, one row each, in a column titled by kindLabel.
 */
public abstract class ListConvertBase extends JPanel {
    /**
     * Title of the kind column, set by initLabels.
     */
    protected String kindLabel;
    final JTable table;

    /**
     * Creates the list of the given items.
     */
    public ListConvertBase(List list) {
        super(new BorderLayout());
        initLabels();
        DefaultTableModel model = new DefaultTableModel(new Object[] {kindLabel}, 0);
        for (Object item : list) {
            model.addRow(new Object[] {item});
        }
        table = new JTable(model);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /**
     * Returns the resource text of the given key.
     */
    protected String getResourceString(String key) {
        return ApplicationContext.getInstance().getString(key);
    }

    /**
     * Sets the labels; called from the constructor.
     */
    protected abstract void initLabels();
}
