package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.List;

/**
 * Base of attributes and operations: the owning classifier and the visibility.
 */
public abstract class UFeatureImp extends UModelElementImp implements UFeature {
    private Object visibility = "public";

    /** Returns the owning classifier, or null. */
    public UClassifier getOwner() {
        return (UClassifier) owner;
    }

    /** Returns the visibility. */
    public Object getVisibility() {
        return visibility;
    }

    /** Adds the visibility to the compared property values. */
    protected List attributeValues() {
        List values = super.attributeValues();
        values.add(visibility);
        return values;
    }
}
