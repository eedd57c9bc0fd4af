/*
 * Lists every UModelElement among the entities of a project's root as a table row of name and
 * kind, and keeps the elements in a list at the same index as their rows. Editing a name cell
 * raises an update event, and the listener renames the element of that row between beginUpdate and
 * endUpdate on the open project's store.
 */
package unnamed;

import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jview.ProjectAccessor;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

/**
 * Lists the model elements of a project in a table of name and kind. Editing a name renames the
 * element in the open project.
 */
public class ProjectView extends JPanel {
    final ProjectTableModel model = new ProjectTableModel(this);
    private final List<UModelElement> elements = new ArrayList<>();

    /**
     * Creates an empty view.
     */
    public ProjectView() {
        super(new BorderLayout());
        model.setColumnIdentifiers(new Object[] {Messages.get("projectview.table.header.name.label"),
            Messages.get("projectview.table.header.kind.label")});
        model.addTableModelListener(e -> {
            // Only updates to the name column rename; the delete and insert events that filling
            // the table fires are ignored.
            if (e.getType() == TableModelEvent.UPDATE && e.getColumn() == 0) {
                rename(e.getFirstRow());
            }
        });
        add(new JScrollPane(new JTable(model)));
    }

    /**
     * Lists the model elements of a project.
     *
     * @param project the project
     */
    public void showProject(Project project) {
        // The list and the rows are cleared together so that each row index keeps matching its
        // list index.
        elements.clear();
        model.setRowCount(0);
        Iterator it = project.doc.getRoot().entityIterator();
        while (it.hasNext()) {
            Object entity = it.next();
            if (entity instanceof UModelElement) {
                UModelElement element = (UModelElement) entity;
                elements.add(element);
                // Kind drops a leading U and a trailing Imp from the class name, so UModelImp
                // shows as Model.
                String kind = element.getClass().getSimpleName().replaceAll("^U|Imp$", "");
                model.addRow(new Object[] {element.getNameString(), kind});
            }
        }
    }

    private void rename(int row) {
        EntityStore store = ProjectAccessor.getCurrentProject().doc;
        store.beginUpdate();
        elements.get(row).setNameString((String) model.getValueAt(row, 0));
        store.endUpdate();
    }
}
