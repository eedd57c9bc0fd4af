/*
 * Extends a UML attribute with foreign-key links. ERAttributeImp returns these from stored fields,
 * and each may be null.
 */
package JP.co.obnevio.caddies.er;

import JP.co.obnevio.caddies.uml.Foundation.Core.UAttribute;

public interface ERAttribute extends UAttribute {
    ERAttribute getReferencedPrimaryKey();
    ERRelationship getReferencedRelationship();
    Object getSubTypeForeignKeyInv();
}
