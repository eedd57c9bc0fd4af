/*
 * A DiffItem whose left and right objects are TreeNodeData nodes, labelled
 * LABEL_DIFFERENT_SWIMLANE; each accessor casts the chosen node and returns its element.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jmodel.TreeNodeData;

public class LinkItemPair extends DiffItem {

    public LinkItemPair(Object left, Object right, boolean selected) {
        super(left, right, selected);
        label = LABEL_DIFFERENT_SWIMLANE;
    }

    @Override
    public Object getActiveObject() {
        // The active side is the left one when selected, and it returns that node's element.
        return ((TreeNodeData) (selected ? leftObject : rightObject)).getElement();
    }

    @Override
    public Object getInactiveObject() {
        // The inactive side is the opposite one: right when selected, left otherwise.
        return ((TreeNodeData) (!selected ? leftObject : rightObject)).getElement();
    }

    @Override
    protected Object getPeerObject(boolean isActive) {
        // This ignores selection: true always gives the left node's element.
        return ((TreeNodeData) (isActive ? leftObject : rightObject)).getElement();
    }

}
