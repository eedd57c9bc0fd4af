package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.matrix.UMatrixDiagram;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Ordered list of the open project's CRUD matrix diagrams, each with a tick box.
 */
public class MatrixSelectionPanel extends JPanel {

    private final boolean ticked;

    private final List diagrams = new ArrayList();

    private final DefaultTableModel model = new DefaultTableModel(0, 2) {
        @Override
        public Class getColumnClass(int column) {
            return column == 0 ? Boolean.class : String.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 0;
        }
    };

    private final JTable table = new JTable(model);

    /**
     * Creates the panel and lists the matrices of the open project.
     *
     * @param ticked true when the listed matrices start ticked
     */
    public MatrixSelectionPanel(boolean ticked) {
        super(new BorderLayout());
        this.ticked = ticked;
        table.setTableHeader(null);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getColumnModel().getColumn(0).setMaxWidth(30);
        add(new JScrollPane(table), BorderLayout.CENTER);
        refresh();
    }

    /**
     * Lists the matrix diagrams of the open project again.
     */
    public void refresh() {
        diagrams.clear();
        model.setRowCount(0);
        Project project = ProjectAccessor.getCurrentProject();
        if (project == null) {
            return;
        }
        for (Iterator iter = project.doc.getRoot().entityIterator(); iter.hasNext();) {
            Object entity = iter.next();
            if (entity instanceof UMatrixDiagram) {
                diagrams.add(entity);
                model.addRow(new Object[] {ticked, ((UMatrixDiagram) entity).getNameString()});
            }
        }
    }

    /**
     * Ticks every matrix.
     */
    public void selectAll() {
        setAll(true);
    }

    /**
     * Unticks every matrix.
     */
    public void deselectAll() {
        setAll(false);
    }

    private void setAll(boolean value) {
        for (int row = 0; row < model.getRowCount(); row++) {
            model.setValueAt(value, row, 0);
        }
    }

    /**
     * Moves the selected matrix one place up.
     */
    public void moveUp() {
        int row = table.getSelectedRow();
        if (row > 0) {
            moveRow(row, row - 1);
        }
    }

    /**
     * Moves the selected matrix one place down.
     */
    public void moveDown() {
        int row = table.getSelectedRow();
        if (row >= 0 && row < model.getRowCount() - 1) {
            moveRow(row, row + 1);
        }
    }

    private void moveRow(int from, int to) {
        model.moveRow(from, from, to);
        Collections.swap(diagrams, from, to);
        table.setRowSelectionInterval(to, to);
    }

    /**
     * Returns the ticked matrices in their listed order.
     *
     * @return the ticked UMatrixDiagram objects
     */
    public List getSelectedItems() {
        List result = new ArrayList();
        for (int row = 0; row < model.getRowCount(); row++) {
            if (Boolean.TRUE.equals(model.getValueAt(row, 0))) {
                result.add(diagrams.get(row));
            }
        }
        return result;
    }
}
