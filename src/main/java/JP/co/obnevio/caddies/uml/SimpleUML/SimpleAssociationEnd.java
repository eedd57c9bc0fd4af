package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.er.ERRelationshipEnd;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociationEnd;

/**
 * Helpers for association ends.
 */
public class SimpleAssociationEnd {
    /** Returns the other end of the end's association. */
    public static UAssociationEnd getOppositeAssociationEnd(ERRelationshipEnd end) {
        UAssociation association = end.getAssociation();
        return association.getConnection(0) == end ? association.getConnection(1) : association.getConnection(0);
    }
}
