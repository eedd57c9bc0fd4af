package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperationImp;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;

/**
 * Makes the SimpleUml wrappers; each acts on the store's current root at its creation.
 */
public class SimpleUmlUtil {
    private static EntityStore store;

    /** Returns a wrapper of the element for the current root, or null when no store is set. */
    public static SimpleUml getSimpleUml(UElement element) {
        if (store == null) {
            return null;
        }
        if (element instanceof UDiagram) {
            return new SimpleDiagramImp((UDiagram) element, store.getRoot());
        }
        if (element instanceof UModel) {
            return new SimpleModelImp((UModel) element, store.getRoot());
        }
        if (element instanceof UPackage) {
            return new SimplePackageImp((UPackage) element, store.getRoot());
        }
        if (element instanceof UOperationImp) {
            return new SimpleOperationImp((UOperationImp) element, store.getRoot());
        }
        if (element instanceof UDependency) {
            return new SimpleDependencyImp((UDependency) element, store.getRoot());
        }
        return new SimpleModelElementImp(element, store.getRoot());
    }

    /** Sets the store whose current root the wrappers act on. */
    public static void setEntityStore(EntityStore entityStore) {
        store = entityStore;
    }
}
