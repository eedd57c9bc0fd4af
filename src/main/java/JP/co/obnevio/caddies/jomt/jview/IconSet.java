package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import javax.swing.Icon;

public class IconSet {
    public static Icon getDefaultIcon() {
        return null;
    }
    public static Icon getIcon(UModelElement element) {
        return null;
    }
    public static Icon getPlainIcon() {
        return null;
    }
    public static Icon getHighlightIcon() {
        return null;
    }
    public static Icon getLinkIcon() {
        return null;
    }
    public static Icon getLinkHighlightIcon() {
        return null;
    }
}
