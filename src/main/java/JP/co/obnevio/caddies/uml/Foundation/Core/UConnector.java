/*
 * A connector is an association role with no members of its own.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

import JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations.UAssociationRole;

public interface UConnector extends UAssociationRole {
}
