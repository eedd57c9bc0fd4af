/*
 * One end of an ER relationship, as a UML association end that returns its association.
 */
package JP.co.obnevio.caddies.er;

import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociationEnd;

public interface ERRelationshipEnd extends UAssociationEnd {
    UAssociation getAssociation();
}
