/*
 * Editing contract for dependencies: making an element the client, plus a static test for whether
 * a dependency carries the stereotype "hide".
 */
package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.jomt.jmodel.DiagramRules;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

public interface SimpleDependency extends SimpleUml {
    /** Tells whether the dependency has the stereotype "hide". */
    static boolean isHideDependency(UDependency dependency) {
        // The match is exact, so a stereotype with other case or padding does not count as hide.
        return DiagramRules.stereotypeOf(dependency).equals("hide");
    }
    void setClient(UModelElement client);
}
