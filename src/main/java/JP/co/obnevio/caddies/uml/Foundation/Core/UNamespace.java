/*
 * A namespace is a model element that lists the elements it owns.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.List;

public interface UNamespace extends UModelElement {
    List getAllOwnedElements();
}
