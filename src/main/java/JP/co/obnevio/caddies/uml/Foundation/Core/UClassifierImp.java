package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.ArrayList;
import java.util.List;

/**
 * A classifier: owned elements, features, generalizations and a template signature.
 */
public class UClassifierImp extends UNamespaceImp implements UClassifier {
    private List structuralFeatures = new ArrayList();
    private List behavioralFeatures = new ArrayList();
    private List generalizations = new ArrayList();
    private List representedClassifierInv = new ArrayList();
    private List templateBinding = new ArrayList();
    private UTemplateSignature ownedTemplateSignature;

    /** Returns the attributes (the list itself). */
    public List getStructuralFeatures() {
        return structuralFeatures;
    }

    /** Returns the operations (the list itself). */
    public List getBehavioralFeatures() {
        return behavioralFeatures;
    }

    /** Adds an attribute; a feature that has no owner yet gets this classifier as owner. */
    public void addStructuralFeature(UStructuralFeature feature) {
        structuralFeatures.add(feature);
        adopt(feature);
    }

    /** Adds an operation; a feature that has no owner yet gets this classifier as owner. */
    public void addBehavioralFeature(UBehavioralFeature feature) {
        behavioralFeatures.add(feature);
        adopt(feature);
    }

    private void adopt(UFeature feature) {
        UModelElementImp imp = (UModelElementImp) feature;
        if (imp.getOwnerElement() == null) {
            imp.setOwnerElement(this);
        }
    }

    /** Returns the owned elements followed by the attributes and operations. */
    public List getAllOwnedElements() {
        List result = super.getAllOwnedElements();
        result.addAll(structuralFeatures);
        result.addAll(behavioralFeatures);
        return result;
    }

    /** Returns the collaborations that represent this classifier. */
    public List getRepresentedClassifierInv() {
        return representedClassifierInv;
    }

    /** Returns the template signature, or null. */
    public UTemplateSignature getOwnedTemplateSignature() {
        return ownedTemplateSignature;
    }

    /** Sets the template signature. */
    public void setOwnedTemplateSignature(UTemplateSignature signature) {
        this.ownedTemplateSignature = signature;
    }

    /** Returns the template bindings of this classifier. */
    public List getTemplateBinding() {
        return templateBinding;
    }

    /** Returns null: no template parameter owns a classifier in this model. */
    public UTemplateParameter getOwningParameter() {
        return null;
    }

    /** Tells whether the other classifier is of the same class and has the same full name. */
    public boolean equivalent(UClassifier other) {
        return other != null && other.getClass() == getClass()
                && getFullName().equals(other.getFullName());
    }

    /** Returns the generalizations whose subtype is this element. */
    public List getGeneralizations() {
        return generalizations;
    }

    /** Tells whether the other element is this one or already specializes it transitively. */
    public boolean isLoop(UGeneralizableElement other) {
        if (other == this) {
            return true;
        }
        for (Object generalization : other.getGeneralizations()) {
            if (isLoop(((UGeneralization) generalization).getSupertype())) {
                return true;
            }
        }
        return false;
    }

    /** Gives the copy empty lists of children. */
    protected void clearChildren() {
        super.clearChildren();
        structuralFeatures = new ArrayList();
        behavioralFeatures = new ArrayList();
        generalizations = new ArrayList();
        representedClassifierInv = new ArrayList();
        templateBinding = new ArrayList();
        ownedTemplateSignature = null;
    }
}
