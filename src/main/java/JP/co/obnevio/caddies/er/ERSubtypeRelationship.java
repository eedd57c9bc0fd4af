/*
 * Marks a UML element as an ER subtype relationship and declares no members of its own.
 */
package JP.co.obnevio.caddies.er;

import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;

public interface ERSubtypeRelationship extends UElement {
}
