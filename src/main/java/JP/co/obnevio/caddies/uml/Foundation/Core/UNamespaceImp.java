package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the namespaces: the ownerships of the owned elements, in order.
 */
public abstract class UNamespaceImp extends UModelElementImp implements UNamespace {
    private List ownedElementOwnerships = new ArrayList();
    private boolean unsolvedFlag;

    /** Returns the owned elements in order. */
    public List getAllOwnedElements() {
        List result = new ArrayList();
        for (Object ownership : ownedElementOwnerships) {
            result.add(((UElementOwnership) ownership).getOwnedElement());
        }
        return result;
    }

    /** Returns the ownerships of the owned elements (the list itself). */
    public List getOwnedElementOwnerships() {
        return ownedElementOwnerships;
    }

    /** Adds an ownership as it is. */
    public void addOwnedElementOwnership(UElementOwnership ownership) {
        ownedElementOwnerships.add(ownership);
    }

    /**
     * Makes this namespace the owner of the element through a new ownership and returns that
     * ownership, which the caller adds to the root.
     */
    public UElementOwnership addOwnedElement(UModelElement element) {
        UElementOwnership ownership = new UElementOwnershipImp(this, element);
        ((UModelElementImp) element).setNamespaceOwnership(ownership);
        ownedElementOwnerships.add(ownership);
        return ownership;
    }

    /** Tells whether the package is marked unsolved. */
    public boolean isUnsolvedFlag() {
        return unsolvedFlag;
    }

    /** Marks the package unsolved or not. */
    public void setUnsolvedFlag(boolean flag) {
        this.unsolvedFlag = flag;
    }

    /** Gives the copy an empty list of ownerships. */
    protected void clearChildren() {
        ownedElementOwnerships = new ArrayList();
    }
}
