package JP.co.obnevio.caddies.matrix;

import JP.co.obnevio.caddies.jomt.jmodel.DiagramRules;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jview.ProjectAccessor;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import java.util.Iterator;
import java.util.List;

/**
 * Finds matrix dependencies and the matrix cells that show them.
 */
public class MatrixUtilities {
    /** Returns the matrix dependency from the client to the supplier, or null. */
    public static UDependency getMatrixValueModel(UModelElement supplier, UModelElement client) {
        if (supplier == null || client == null) {
            return null;
        }
        for (Object each : client.getClientDependencys()) {
            UDependency dependency = (UDependency) each;
            if (DiagramRules.isMatrixDependency(dependency) && dependency.getSupplier().contains(supplier)) {
                return dependency;
            }
        }
        return null;
    }

    /**
     * Tells whether a matrix of the open project's current root has a row for the client and a
     * column for the supplier. Elements are matched by id, so they may come from another root.
     */
    public static boolean hasVisibleCell(UModelElement client, UModelElement supplier) {
        Project project = ProjectAccessor.getCurrentProject();
        if (project == null || client == null || supplier == null) {
            return false;
        }
        for (Iterator i = project.doc.getRoot().entityIterator(); i.hasNext();) {
            Object entity = i.next();
            if (entity instanceof UMatrixDiagram && containsId(((UMatrixDiagram) entity).getRows(), client)
                    && containsId(((UMatrixDiagram) entity).getColumns(), supplier)) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsId(List elements, UElement element) {
        for (Object each : elements) {
            if (element.equivalentByID((UElement) each)) {
                return true;
            }
        }
        return false;
    }
}
