package unnamed;

import JP.co.obnevio.caddies.er.ERAttribute;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAttributeImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;

/**
 * Formats the parts of ER elements that lists show.
 */
public class ERNameFormatter {

    /**
     * Returns the name of the attribute's type, or "" when it has none.
     */
    public static String format(ERAttribute attribute) {
        UClassifier type = ((UAttributeImp) attribute).getType();
        return type == null ? "" : type.getNameString();
    }
}
