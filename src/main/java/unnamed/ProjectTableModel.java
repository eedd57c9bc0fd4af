/*
 * Swing table model tied to its owning project view, which allows edits in one column, found by
 * that column's header text.
 */
package unnamed;

import javax.swing.table.DefaultTableModel;

class ProjectTableModel extends DefaultTableModel {
    final ProjectView owner;
    ProjectTableModel(ProjectView owner) {
        super();
        this.owner = owner;
    }
    // Only the name column can be edited.
    @Override
    public boolean isCellEditable(int row, int column) {
        // Compares header text rather than column index, so editability follows the name column
        // wherever it sits in the model.
        if (getColumnName(column).equals(
                Messages.get("projectview.table.header.name.label")))
            return true;
        return false;
    }
}
