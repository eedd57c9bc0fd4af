package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.UElementOwnership;

/**
 * The ownerships of an element that sits in different namespaces on the two sides.
 */
public class OwnershipChangeRecord extends DiffItem {
    /**
     * Creates the record.
     *
     * @param base the ownership of the base (left) side, or null
     * @param ref the ownership of the reference (right) side
     */
    public OwnershipChangeRecord(UElementOwnership base, UElementOwnership ref) {
        super(base, ref, true);
        label = LABEL_DIFFERENT_NAMESPACE;
    }

    /**
     * Returns the owned element of one side.
     *
     * @param left true for the left side, false for the right one
     * @return the owned element of that side, or null
     */
    @Override
    protected Object getPeerObject(boolean left) {
        Object ownership = left ? leftObject : rightObject;
        return ownership == null ? null : ((UElementOwnership) ownership).getOwnedElement();
    }
}
