package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;

public class SimpleUmlUtil {
    public static SimpleUml getSimpleUml(UElement element) {
        return null;
    }
    public static void setEntityStore(EntityStore store) {
    }
}
