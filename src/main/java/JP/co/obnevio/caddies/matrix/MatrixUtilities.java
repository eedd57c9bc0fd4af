package JP.co.obnevio.caddies.matrix;

import JP.co.obnevio.caddies.jomt.jmodel.DiagramRules;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

public class MatrixUtilities {
    /** Returns the matrix dependency from the client to the supplier (its name is the cell value), or null. */
    public static UDependency getMatrixValueModel(UModelElement supplier, UModelElement client) {
        for (Object dependency : client.getClientDependencys()) {
            UDependency matrix = (UDependency) dependency;
            if (DiagramRules.isMatrixDependency(matrix) && matrix.getSupplier().contains(supplier)) {
                return matrix;
            }
        }
        return null;
    }
    public static boolean hasVisibleCell(UModelElement client, UModelElement supplier) {
        return false;
    }
}
