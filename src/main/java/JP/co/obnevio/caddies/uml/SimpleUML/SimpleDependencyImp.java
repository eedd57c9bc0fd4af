package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

/**
 * Edits a dependency in a root.
 */
public class SimpleDependencyImp extends SimpleModelElementImp implements SimpleDependency {
    /** Creates a wrapper of the dependency acting on the root. */
    public SimpleDependencyImp(UDependency dependency, EntityRoot root) {
        super(dependency, root);
    }

    /** Makes the element the only client of the dependency. */
    public void setClient(UModelElement client) {
        UDependency dependency = (UDependency) element;
        for (Object old : dependency.getClient()) {
            ((UModelElement) old).getClientDependencys().remove(dependency);
        }
        dependency.getClient().clear();
        dependency.getClient().add(client);
        client.getClientDependencys().add(dependency);
    }
}
