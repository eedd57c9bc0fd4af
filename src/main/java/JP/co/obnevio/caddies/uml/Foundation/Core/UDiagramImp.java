package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.List;

/**
 * A diagram of a type such as "Class Diagram"; its presentations are the ones drawn on it.
 */
public class UDiagramImp extends UModelElementImp implements UDiagram {
    private String diagramType;

    /** Creates a diagram of the type. */
    public UDiagramImp(String diagramType) {
        this.diagramType = diagramType;
    }

    /** Returns the diagram type. */
    public String getDiagramType() {
        return diagramType;
    }

    /** Adds the diagram type to the compared property values. */
    protected List attributeValues() {
        List values = super.attributeValues();
        values.add(diagramType);
        return values;
    }
}
