/*
 * A model element type that adds no members to UModelElement.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.CommonBehavior;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

public interface UInstance extends UModelElement {
}
