/*
 * A UML association joining a parent entity and a child entity, with an end for each and an
 * identifying flag.
 */
package JP.co.obnevio.caddies.er;

import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociation;

public interface ERRelationship extends UAssociation {
    EREntity getParent();
    EREntity getChild();
    ERRelationshipEnd getParentRelationshipEnd();
    ERRelationshipEnd getChildRelationshipEnd();
    boolean isIdentifying();
}
