/*
 * An element type that adds no members to UElement.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.StateMachines;

import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;

public interface UState extends UElement {
}
