package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.er.ERRelationshipEnd;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociationEnd;

public class SimpleAssociationEnd {
    public static UAssociationEnd getOppositeAssociationEnd(ERRelationshipEnd end) {
        return null;
    }
}
