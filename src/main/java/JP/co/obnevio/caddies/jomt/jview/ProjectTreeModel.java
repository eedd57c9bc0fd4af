package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import java.util.List;
import java.util.Map;

public class ProjectTreeModel {
    public static final String KIND_PRIMARY = "KIND_PRIMARY";
    public static final String KIND_SECONDARY = "KIND_SECONDARY";
    public static final String KIND_TERTIARY = "KIND_TERTIARY";
    public static final String KIND_QUATERNARY = "KIND_QUATERNARY";
    public static final String KIND_PACKAGE = "KIND_PACKAGE";
    public EntityRoot sourceRoot;
    public EntityRoot targetRoot;
    public List items;
    public String getElementKind(UModelElement element) {
        return null;
    }
    public Map getElementMap() {
        return null;
    }
}
