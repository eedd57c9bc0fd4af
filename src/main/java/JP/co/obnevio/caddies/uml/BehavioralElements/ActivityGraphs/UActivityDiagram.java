/*
 * A diagram type that adds no members to UDiagram and is told apart by type alone.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.ActivityGraphs;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

public interface UActivityDiagram extends UDiagram {
}
