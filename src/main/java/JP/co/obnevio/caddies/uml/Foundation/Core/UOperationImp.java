package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.ArrayList;
import java.util.List;

/**
 * An operation with its parameters in order; the return value is a parameter of kind "return".
 */
public class UOperationImp extends UFeatureImp implements UOperation {
    private List parameters = new ArrayList();
    private List representedOperationInv = new ArrayList();

    /** Returns the parameters (the list itself). */
    public List getParameters() {
        return parameters;
    }

    /** Adds a parameter; a parameter that has no owner yet gets this operation as owner. */
    public void addParameter(UParameter parameter) {
        parameters.add(parameter);
        UParameterImp imp = (UParameterImp) parameter;
        if (imp.getOwnerElement() == null) {
            imp.setOwnerElement(this);
        }
    }

    /** Returns the collaborations that represent this operation. */
    public List getRepresentedOperationInv() {
        return representedOperationInv;
    }

    /** Gives the copy empty lists of children. */
    protected void clearChildren() {
        parameters = new ArrayList();
        representedOperationInv = new ArrayList();
    }
}
