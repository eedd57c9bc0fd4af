package JP.co.obnevio.caddies.matrix;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

public class MatrixUtilities {
    public static UDependency getMatrixValueModel(UModelElement supplier, UModelElement client) {
        return null;
    }
    public static boolean hasVisibleCell(UModelElement client, UModelElement supplier) {
        return false;
    }
}
