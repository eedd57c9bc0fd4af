package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits a package in a root.
 */
public class SimplePackageImp extends SimpleModelElementImp implements SimplePackage {
    /** Creates a wrapper of the package acting on the root. */
    public SimplePackageImp(UPackage pkg, EntityRoot root) {
        super(pkg, root);
    }

    /** Returns the diagrams the package owns. */
    public List getDiagrams() {
        List result = new ArrayList();
        for (Object owned : ((UPackage) element).getAllOwnedElements()) {
            if (owned instanceof UDiagram) {
                result.add(owned);
            }
        }
        return result;
    }
}
