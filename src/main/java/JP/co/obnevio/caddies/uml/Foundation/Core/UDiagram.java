/*
 * A diagram is a model element that carries a diagram type string.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

public interface UDiagram extends UModelElement {
    String getDiagramType();
}
