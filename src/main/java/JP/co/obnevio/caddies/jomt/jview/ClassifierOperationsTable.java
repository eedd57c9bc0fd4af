/*
 * Shows a classifier's behavioral features as a five-column Swing table: a visibility check
 * column, name, formatted parameters, return value and feature visibility. The constructor
 * resolves the classifier from the presentation, then initTable builds the header names, fills
 * rows through buildRows and sizes the columns, and only then is the table wrapped in a scroll
 * pane. The presentation and classifier fields are the shared state that buildRows reads, so both
 * must be set before initTable runs.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jmodel.IClassifierPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.OperationFormatter;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UFeature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import unnamed.FeatureTableModel;

/**
 * Table表記のテーブル部分のうち、「操作」が並ぶテーブルを表現するクラス。
 * 
 */
public class ClassifierOperationsTable extends ClassifierTablePanel {

    /**
     * Resolved once, when the class loads. Because the header texts double as column identifiers
     * in initTable, a name column with the same text as one of these would make the getColumn
     * lookups ambiguous.
     */
    protected static final String HEADER_PARAMETERS = getResourceString("projectview.table.header.parameters.label");
    protected static final String HEADER_RETURN_VALUE = getResourceString("projectview.table.header.return_value.label");
    protected static final String HEADER_VISIBILITY = getResourceString("projectview.table.header.visibility.label");

    private IClassifierPresentation presentation = null;
    private UClassifier classifier = null;

    /**
     * ClassifierOperationsTableコンストラクタ。
     * 
     * @param presentation
     *            IClassifierPresentation
     */
    public ClassifierOperationsTable(IClassifierPresentation presentation) {
        this.presentation = presentation;
        // Must come before initTable, because buildRows reads this field to get the behavioral
        // features.
        this.classifier = this.getClassifier(presentation);
        this.setLayout(new BorderLayout());
        this.initTable();
        // The scroll pane can only be built after initTable, since initTable is what creates the
        // table it wraps.
        this.scrollPane = new JScrollPane(this.table);
        this.add(this.scrollPane);
    }

    /**
     * プレゼンテーションからモデル（クラス）を取得する。
     * 
     * @param presentation
     *            プレゼンテーション
     * @return クラス
     */
    protected UClassifier getClassifier(
            IClassifierPresentation presentation) {
        UModelElement me = presentation.getModel();
        // A model that is not a classifier gives null instead of a ClassCastException.
        if(!(me instanceof UClassifier)) return null;
        return (UClassifier) me;
    }

    private void initTable() {
        // The order here fixes the meaning of each row slot that buildRows fills: index 0 is the
        // visibility check, 1 the name, 2 the parameters, 3 the return value and 4 the visibility.
        this.columnNames = new String[5];
        this.columnNames[0] = "C";
        this.columnNames[1] = HEADER_NAME;
        this.columnNames[2] = ClassifierOperationsTable.HEADER_PARAMETERS;
        this.columnNames[3] = ClassifierOperationsTable.HEADER_RETURN_VALUE;
        this.columnNames[4] = ClassifierOperationsTable.HEADER_VISIBILITY;

        // The row width is taken from the header array, so adding a header widens every row. When
        // there are no features this is null.
        Object[][] tdm = this.buildRows(this.columnNames.length);

        this.tableModel = new FeatureTableModel(tdm, this.columnNames);
        this.table = new JTable(this.tableModel);
        this.table.setShowGrid(true);
        this.table.getColumnModel().setColumnMargin(0);
        // getColumn looks the column up by its header text, so this "C" must match columnNames[0]
        // exactly. The cap keeps the check column at no more than 30 pixels.
        this.table.getColumn("C").setMaxWidth(30);
        this.table.getColumn(HEADER_NAME).setPreferredWidth(100);
        this.table.getColumn(
                ClassifierOperationsTable.HEADER_PARAMETERS)
                .setPreferredWidth(250);
        this.table.getColumn(
                ClassifierOperationsTable.HEADER_RETURN_VALUE)
                .setPreferredWidth(70);
        this.table.getColumn(
                ClassifierOperationsTable.HEADER_VISIBILITY)
                .setPreferredWidth(60);
        this.table.setRowSelectionAllowed(true);
        // The panel itself takes mouse events from the header.
        this.table.getTableHeader().addMouseListener(this);
    }

    private Object[][] buildRows(int columnCount) {
        List list = this.classifier.getBehavioralFeatures();

        // A null or empty feature list gives null rows rather than a zero-length array.
        if(list == null || list.size() == 0) return null;

        Object[][] rows = new Object[list.size()][columnCount];

        int i = 0;
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            UFeature uf = (UFeature) iter.next();

            // The first column holds a Boolean taken from the presentation, which is true when the
            // feature is currently shown.
            if(!this.presentation.isFeatureVisible(uf)) {
                rows[i][0] = false;
            } else {
                rows[i][0] = true;
            }

            // Each behavioral feature is cast to UOperation, so this list must contain only
            // operations. The same parts list feeds both the parameter string and the return value
            // below.
            List parts = OperationFormatter.getOperationParts((UOperation)uf);
            String pStr = OperationFormatter.formatParameters(parts, false);
            
            rows[i][1] = uf.getNameString();
            rows[i][2] = pStr;
            // The third element of the formatter's parts list goes into the return-value column.
            rows[i][3] = parts.get(2);
            rows[i][4] = uf.getVisibility();
            i++;
        }
        return rows;
    }

}
