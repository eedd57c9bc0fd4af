/*
 * A link whose ends can be reached by index or together as a collection, and each end gives an
 * instance.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.CommonBehavior;

import java.util.Collection;

public interface ULink {
    LinkEndType getConnection(int index);
    Collection getConnections();

    public interface LinkEndType {
        UInstance getInstance();
    }
}
