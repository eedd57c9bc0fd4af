package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

/**
 * Pairs two elements that have the same name and kind but different ids.
 */
public class DependencyLinkItem extends DiffItem {
    /**
     * Creates the pair.
     *
     * @param base the element of the base (left) side
     * @param ref the element of the reference (right) side
     * @param enabled true when the choice can be changed
     */
    public DependencyLinkItem(UModelElement base, UModelElement ref, boolean enabled) {
        super(base, ref, enabled);
        label = LABEL_SAME_NAME_DIFFERENT_ID;
    }

    /**
     * Returns the element of one side.
     *
     * @param left true for the left side, false for the right one
     * @return the element of that side
     */
    @Override
    protected Object getPeerObject(boolean left) {
        return left ? leftObject : rightObject;
    }
}
