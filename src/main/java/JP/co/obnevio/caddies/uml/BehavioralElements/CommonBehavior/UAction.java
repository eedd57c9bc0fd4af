/*
 * An element type that declares nothing of its own beyond UElement.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.CommonBehavior;

import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;

public interface UAction extends UElement {
}
