package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.List;

/**
 * A generalization from a subtype to its supertype.
 */
public class UGeneralizationImp extends UModelElementImp implements UGeneralization {
    private UGeneralizableElement subtype;
    private UGeneralizableElement supertype;

    /** Creates the generalization and adds it to the subtype's generalizations. */
    public UGeneralizationImp(UGeneralizableElement subtype, UGeneralizableElement supertype) {
        this.subtype = subtype;
        this.supertype = supertype;
        subtype.getGeneralizations().add(this);
    }

    /** Returns the supertype. */
    public UGeneralizableElement getSupertype() {
        return supertype;
    }

    /** Returns the subtype. */
    public UGeneralizableElement getSubtype() {
        return subtype;
    }

    /** Replaces the old element as subtype or supertype; a new subtype gets this generalization. */
    public void replaceReference(UElement old, UElement keep) {
        if (subtype == old) {
            subtype.getGeneralizations().remove(this);
            subtype = (UGeneralizableElement) keep;
            subtype.getGeneralizations().add(this);
        }
        if (supertype == old) {
            supertype = (UGeneralizableElement) keep;
        }
    }

    /** Adds the subtype and supertype to the compared property values. */
    protected List attributeValues() {
        List values = super.attributeValues();
        values.add(subtype);
        values.add(supertype);
        return values;
    }

    /** On the same side, both ends must be kept with the generalization. */
    public List getSurviveTogetherElements(boolean sameSide, List surviving) {
        if (sameSide) {
            surviving.add(subtype);
            surviving.add(supertype);
        }
        return surviving;
    }
}
