package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

public class DependencyLinkItem extends DiffItem {
    public DependencyLinkItem(UModelElement base, UModelElement ref, boolean enabled) {
        super(base, ref, enabled);
    }
}
