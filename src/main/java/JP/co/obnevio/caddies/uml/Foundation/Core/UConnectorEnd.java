/*
 * A connector end is both an association end role and an association end, and exposes a role
 * element.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

import JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations.UAssociationEndRole;

public interface UConnectorEnd extends UAssociationEndRole, UAssociationEnd {
    UModelElement getRole();
}
