/*
 * A relationship whose association ends can be reached by index or together as a collection.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.Collection;

public interface UAssociation extends URelationship {
    UAssociationEnd getConnection(int index);
    Collection getConnections();
}
