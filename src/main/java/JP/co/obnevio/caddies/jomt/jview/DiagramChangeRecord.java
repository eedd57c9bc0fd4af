package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

/**
 * Two diagrams with the same id, of a kind whose contents are not compared one by one.
 */
public class DiagramChangeRecord extends DiffItem {
    private final boolean detailed;

    /**
     * Creates the record.
     *
     * @param base the diagram of the base (left) side
     * @param ref the diagram of the reference (right) side
     * @param enabled true when the choice can be changed
     * @param compareDiagrams true when the diagrams' own properties were compared as well
     */
    public DiagramChangeRecord(UDiagram base, UDiagram ref, boolean enabled, boolean compareDiagrams) {
        super(base, ref, enabled);
        label = LABEL_SAME_ID_DIAGRAM;
        detailed = compareDiagrams;
    }

    /**
     * Returns the label, telling whether the diagrams' properties were compared.
     *
     * @return the text of the record
     */
    @Override
    public String toString() {
        return detailed ? LABEL_SAME_ID_DIAGRAM_DETAIL : label;
    }
}
