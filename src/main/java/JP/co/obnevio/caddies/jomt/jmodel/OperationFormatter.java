package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperationImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UParameter;
import JP.co.obnevio.caddies.uml.Foundation.Core.UParameterImp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits an operation into the parts that tables show.
 */
public class OperationFormatter {
    /**
     * Returns the name, the list of parameters other than the return parameter, and the
     * return type's name ("" when there is none), in this order.
     */
    public static List getOperationParts(UOperation operation) {
        List parameters = new ArrayList();
        String returnType = "";
        for (Object each : ((UOperationImp) operation).getParameters()) {
            UParameterImp parameter = (UParameterImp) each;
            if (UParameterImp.RETURN.equals(parameter.getKind())) {
                returnType = typeName(parameter.getType());
            } else {
                parameters.add(parameter);
            }
        }
        return Arrays.asList(operation.getNameString(), parameters, returnType);
    }

    /**
     * Formats the parameters of the parts as "a : int, b : String" (a parameter without a type
     * as its name alone), in parentheses when inParentheses is true.
     */
    public static String formatParameters(List parts, boolean inParentheses) {
        StringBuilder text = new StringBuilder();
        for (Object each : (List) parts.get(1)) {
            UParameter parameter = (UParameter) each;
            String type = typeName(parameter.getType());
            text.append(text.length() == 0 ? "" : ", ").append(parameter.getNameString());
            text.append(type.isEmpty() ? "" : " : " + type);
        }
        return inParentheses ? "(" + text + ")" : text.toString();
    }

    private static String typeName(UClassifier type) {
        return type == null ? "" : type.getNameString();
    }
}
