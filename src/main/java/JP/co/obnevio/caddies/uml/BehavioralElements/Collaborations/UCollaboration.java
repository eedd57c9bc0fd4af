/*
 * A collaboration that gives its diagram and its list of interactions and extends no other type.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import java.util.List;

public interface UCollaboration {
    UDiagram getDiagram();
    List getInteractions();
}
