package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperationImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UParameterImp;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits an operation in a root.
 */
public class SimpleOperationImp extends SimpleModelElementImp implements SimpleOperation {
    /** Creates a wrapper of the operation acting on the root. */
    public SimpleOperationImp(UOperationImp operation, EntityRoot root) {
        super(operation, root);
    }

    /** Returns the parameters of kind "return". */
    public List getReturnParameters() {
        return parameters(true);
    }

    /** Returns the parameters of any other kind, in order. */
    public List getParametersWithoutReturnKind() {
        return parameters(false);
    }

    private List parameters(boolean isReturn) {
        List result = new ArrayList();
        for (Object parameter : ((UOperationImp) element).getParameters()) {
            if (UParameterImp.RETURN.equals(((UParameterImp) parameter).getKind()) == isReturn) {
                result.add(parameter);
            }
        }
        return result;
    }
}
