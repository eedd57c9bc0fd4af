package JP.co.obnevio.caddies.uml.Foundation.Core;

/**
 * The ownership of a model element by a namespace; an entity of its own in the root.
 */
public class UElementOwnershipImp extends UElementImp implements UElementOwnership {
    private UNamespace namespace;
    private UModelElement ownedElement;

    /** Creates the ownership of the element by the namespace; it links neither side. */
    public UElementOwnershipImp(UNamespace namespace, UModelElement ownedElement) {
        this.namespace = namespace;
        this.ownedElement = ownedElement;
    }

    /** Returns the owned element. */
    public UModelElement getOwnedElement() {
        return ownedElement;
    }

    /** Returns the owning namespace. */
    public UNamespace getNamespace() {
        return namespace;
    }

    /** Returns the owning namespace. */
    public UElement getXMINamespace() {
        return namespace;
    }
}
