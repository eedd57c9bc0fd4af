package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.List;

/**
 * A parameter of an operation: a type and a kind ("in", "out", "inout" or "return").
 */
public class UParameterImp extends UModelElementImp implements UParameter {
    /** The kind of the return parameter. */
    public static final String RETURN = "return";
    private UClassifier type;
    private String kind = "in";

    /** Returns the type, or null. */
    public UClassifier getType() {
        return type;
    }

    /** Sets the type. */
    public void setType(UClassifier type) {
        this.type = type;
    }

    /** Returns the kind. */
    public String getKind() {
        return kind;
    }

    /** Sets the kind. */
    public void setKind(String kind) {
        this.kind = kind;
    }

    /** Replaces the type when it is the old element. */
    public void replaceReference(UElement old, UElement keep) {
        if (type == old) {
            type = (UClassifier) keep;
        }
    }

    /** Adds the type and kind to the compared property values. */
    protected List attributeValues() {
        List values = super.attributeValues();
        values.add(type);
        values.add(kind);
        return values;
    }
}
