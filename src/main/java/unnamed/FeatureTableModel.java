package unnamed;

import javax.swing.table.DefaultTableModel;

public class FeatureTableModel extends DefaultTableModel {
    public FeatureTableModel(Object[][] data, String[] columnNames) {
    }
}
