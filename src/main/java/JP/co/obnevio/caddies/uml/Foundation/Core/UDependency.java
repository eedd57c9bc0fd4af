/*
 * A dependency relationship exposes its client and supplier lists and can drop all its
 * presentations.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.List;

public interface UDependency extends URelationship {
    List getClient();
    List getSupplier();
    void removeAllPresentations();
}
