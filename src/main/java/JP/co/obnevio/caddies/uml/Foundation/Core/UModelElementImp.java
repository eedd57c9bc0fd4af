package JP.co.obnevio.caddies.uml.Foundation.Core;

import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UStereotype;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the model elements: name, owner, presentations, stereotype, dependencies and behavior.
 * An element is owned either by a namespace through a UElementOwnership or, as features and
 * parameters are, directly by an owner element.
 */
public abstract class UModelElementImp extends UElementImp implements UModelElement {
    private String name = "";
    private UElementOwnership namespaceOwnership;
    /** The owner of a feature or parameter. */
    protected UModelElement owner;
    private UStereotype stereotype;
    private List presentations = new ArrayList();
    private List clientDependencys = new ArrayList();
    private List behavior = new ArrayList();

    /** Returns the name. */
    public String getNameString() {
        return name;
    }

    /** Sets the name. */
    public void setNameString(String name) {
        this.name = name;
    }

    /** Returns the names of the owners and this element joined by "::", without the root model. */
    public String getFullName() {
        UModelElement parent = (UModelElement) getXMINamespace();
        if (parent == null || parent.getXMINamespace() == null) {
            return name;
        }
        return parent.getFullName() + "::" + name;
    }

    /** Returns the namespace that owns this element, or null. */
    public UNamespace getNamespace() {
        if (namespaceOwnership != null) {
            return namespaceOwnership.getNamespace();
        }
        return owner instanceof UNamespace ? (UNamespace) owner : null;
    }

    /** Returns the ownership that ties this element to its namespace, or null. */
    public Object getNamespaceOwnership() {
        return namespaceOwnership;
    }

    /** Sets the ownership that ties this element to its namespace. */
    public void setNamespaceOwnership(UElementOwnership ownership) {
        this.namespaceOwnership = ownership;
    }

    /** Returns the owner of a feature or parameter, or null. */
    public UModelElement getOwnerElement() {
        return owner;
    }

    /** Sets the owner of a feature or parameter. */
    public void setOwnerElement(UModelElement owner) {
        this.owner = owner;
    }

    /** Returns the namespace or, without one, the owner element. */
    public UElement getXMINamespace() {
        return namespaceOwnership != null ? namespaceOwnership.getNamespace() : owner;
    }

    /** Returns the presentations; for a diagram, the presentations drawn on it. */
    public List getPresentations() {
        return presentations;
    }

    /** Adds a presentation. */
    public void addPresentation(IUPresentation presentation) {
        presentations.add(presentation);
    }

    /** Removes a presentation. */
    public void removePresentation(IUPresentation presentation) {
        presentations.remove(presentation);
    }

    /** Returns the stereotype, or null. */
    public UStereotype getStereotype() {
        return stereotype;
    }

    /** Sets the stereotype. */
    public void setStereotype(UStereotype stereotype) {
        this.stereotype = stereotype;
    }

    /** Returns the dependencies whose client is this element. */
    public List getClientDependencys() {
        return clientDependencys;
    }

    /** Returns the behaviors (state machines) of this element. */
    public List getBehavior() {
        return behavior;
    }

    /** Returns the stereotype among the compared property values. */
    protected List attributeValues() {
        List values = super.attributeValues();
        values.add(stereotype);
        return values;
    }

    /** Returns a detached copy with the same id, name and attributes and no owner or children. */
    public Object mergeClone() {
        try {
            UModelElementImp copy = (UModelElementImp) clone();
            copy.namespaceOwnership = null;
            copy.owner = null;
            copy.presentations = new ArrayList();
            copy.clientDependencys = new ArrayList();
            copy.behavior = new ArrayList();
            copy.clearChildren();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes the references of this element to the old element point to the kept one. */
    public void replaceReference(UElement old, UElement keep) {
    }

    /** Gives a fresh copy empty lists of children; kinds with children override it. */
    protected void clearChildren() {
    }
}
