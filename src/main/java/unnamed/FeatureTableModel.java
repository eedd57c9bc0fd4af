package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the features of a classifier; its first column holds the shown flag.
 */
public class FeatureTableModel extends DefaultTableModel {

    /**
     * Creates a model of the given rows and column names.
     */
    public FeatureTableModel(Object[][] data, String[] columnNames) {
        super(data, columnNames);
    }

    /**
     * Returns Boolean for the flag column, so it shows as a check box.
     */
    @Override
    public Class getColumnClass(int column) {
        return column == 0 ? Boolean.class : Object.class;
    }
}
