package JP.co.obnevio.caddies.golf.model;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import java.util.Iterator;

public interface EntityRoot {
    Iterator entityIterator();
    boolean contains(UModelElement element);
}
