/*
 * An element that takes part in generalizations and can be tested with isLoop against another one.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.List;

public interface UGeneralizableElement extends UModelElement {
    List getGeneralizations();
    boolean isLoop(UGeneralizableElement other);
}
