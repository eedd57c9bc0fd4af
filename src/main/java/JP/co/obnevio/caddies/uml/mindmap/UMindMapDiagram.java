/*
 * Diagram type that adds no methods to those of UDiagram.
 */
package JP.co.obnevio.caddies.uml.mindmap;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

public interface UMindMapDiagram extends UDiagram {
}
