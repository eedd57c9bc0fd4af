/*
 * An ER index: a model element that lists its attributes in a raw List.
 */
package JP.co.obnevio.caddies.er;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import java.util.List;

public interface ERIndex extends UModelElement {
    List getERAttributes();
}
