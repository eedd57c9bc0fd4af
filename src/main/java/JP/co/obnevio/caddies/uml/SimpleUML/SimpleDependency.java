package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

public interface SimpleDependency extends SimpleUml {
    static boolean isHideDependency(UDependency dependency) {
        return false;
    }
    void setClient(UModelElement client);
}
