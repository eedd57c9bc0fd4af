package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.jomt.jview.DiffItem;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

/**
 * The user object of a tree node: an element (or a presentation with a user object, as for
 * swimlanes), the diff item of the node and its status.
 */
public class TreeNodeData {
    private UModelElement element;
    private Object presentation;
    private Object userObject;
    private String status;
    private DiffItem item;

    /** Creates the data of an element's node. */
    public TreeNodeData(UModelElement element) {
        this.element = element;
    }

    /** Returns the element, or null. */
    public UModelElement getElement() {
        return element;
    }

    /** Returns the presentation, or null. */
    public Object getPresentation() {
        return presentation;
    }

    /** Returns the user object, or null. */
    public Object getUserObject() {
        return userObject;
    }

    /** Sets the user object. */
    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    /** Returns the diff item when one is set, otherwise the status (null, or a String). */
    public Object getValue() {
        return item != null ? item : status;
    }

    /** Returns the status, or null. */
    public String getStatus() {
        return status;
    }

    /** Sets the status, e.g. "NotConflictNode". */
    public void setStatus(String status) {
        this.status = status;
    }

    /** Sets the diff item of the node. */
    public void setItem(DiffItem item) {
        this.item = item;
    }

    /** Returns the element's name, or "" without an element. */
    public String toString() {
        return element == null ? "" : element.getNameString();
    }
}
