package JP.co.obnevio.caddies.er;

import JP.co.obnevio.caddies.uml.Foundation.Core.UAttributeImp;

/**
 * An attribute of an ER entity; its type is a data type such as "INT". A foreign key refers to
 * the primary key and the relationship it comes from.
 */
public class ERAttributeImp extends UAttributeImp implements ERAttribute {
    private ERAttribute referencedPrimaryKey;
    private ERRelationship referencedRelationship;
    private Object subTypeForeignKeyInv;

    /** Returns the primary key this foreign key refers to, or null. */
    public ERAttribute getReferencedPrimaryKey() {
        return referencedPrimaryKey;
    }

    /** Returns the relationship this foreign key comes from, or null. */
    public ERRelationship getReferencedRelationship() {
        return referencedRelationship;
    }

    /** Returns the subtype relationship this attribute is a foreign key of, or null. */
    public Object getSubTypeForeignKeyInv() {
        return subTypeForeignKeyInv;
    }
}
