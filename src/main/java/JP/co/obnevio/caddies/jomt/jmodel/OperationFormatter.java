package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;
import java.util.List;

public class OperationFormatter {
    public static List getOperationParts(UOperation operation) {
        return null;
    }
    public static String formatParameters(List parts, boolean flag) {
        return null;
    }
}
