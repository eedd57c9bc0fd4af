package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.List;

/**
 * An attribute with a type.
 */
public class UAttributeImp extends UFeatureImp implements UAttribute {
    private UClassifier type;

    /** Returns the type, or null. */
    public UClassifier getType() {
        return type;
    }

    /** Sets the type. */
    public void setType(UClassifier type) {
        this.type = type;
    }

    /** Replaces the type when it is the old element. */
    public void replaceReference(UElement old, UElement keep) {
        if (type == old) {
            type = (UClassifier) keep;
        }
    }

    /** Adds the type to the compared property values. */
    protected List attributeValues() {
        List values = super.attributeValues();
        values.add(type);
        return values;
    }
}
