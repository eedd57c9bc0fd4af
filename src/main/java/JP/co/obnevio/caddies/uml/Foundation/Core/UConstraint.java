/*
 * A constraint is a model element that gives an untyped list of the elements it constrains.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.List;

public interface UConstraint extends UModelElement {
    List getConstrainedElements();
}
