package JP.co.obnevio.caddies.uml.ModelManagement;

import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UTaggedValue;
import java.util.ArrayList;
import java.util.List;

/**
 * A model; the root model of a project has no namespace.
 */
public class UModelImp extends UPackageImp implements UModel {
    private List taggedValue = new ArrayList();

    /** Returns the tagged values (the list itself). */
    public List getTaggedValue() {
        return taggedValue;
    }

    /** Returns the tagged value whose tag has the name, or null. */
    public UTaggedValue getTaggedValue(String name) {
        for (Object value : taggedValue) {
            if (name.equals(((UTaggedValue) value).getTag().getName())) {
                return (UTaggedValue) value;
            }
        }
        return null;
    }
}
