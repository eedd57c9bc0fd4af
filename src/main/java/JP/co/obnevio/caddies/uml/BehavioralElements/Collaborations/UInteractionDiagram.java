/*
 * A diagram that also returns a collaboration through its single extra method.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

public interface UInteractionDiagram extends UDiagram {
    UCollaboration getCollaboration();
}
