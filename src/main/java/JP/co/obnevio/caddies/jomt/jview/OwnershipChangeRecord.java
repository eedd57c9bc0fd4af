package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.UElementOwnership;

public class OwnershipChangeRecord extends DiffItem {
    public OwnershipChangeRecord(UElementOwnership ref, UElementOwnership base) {
        super(base, ref, true);
    }
}
