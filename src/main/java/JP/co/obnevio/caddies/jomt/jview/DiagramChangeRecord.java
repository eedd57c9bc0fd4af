package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

public class DiagramChangeRecord extends DiffItem {
    public DiagramChangeRecord(UDiagram base, UDiagram ref, boolean enabled, boolean compareDiagrams) {
        super(base, ref, enabled);
    }
}
