/*
 * A stereotype is a model element; its name is the keyword it applies.
 */
package JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

public interface UStereotype extends UModelElement {
}
