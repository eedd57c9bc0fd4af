package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.jomt.jview.DiffItem;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

public class TreeNodeData {
    public TreeNodeData(UModelElement element) {
    }
    public UModelElement getElement() {
        return null;
    }
    public Object getPresentation() {
        return null;
    }
    public Object getUserObject() {
        return null;
    }
    public Object getValue() {
        return null;
    }
    public String getStatus() {
        return null;
    }
    public void setStatus(String status) {
    }
    public void setItem(DiffItem item) {
    }
}
