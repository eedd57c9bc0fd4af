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

    /** Adds the type to the compared property values. */
    protected List attributeValues() {
        List values = super.attributeValues();
        values.add(type);
        return values;
    }
}
