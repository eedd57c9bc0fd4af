package JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElementImp;

/**
 * A stereotype; its name is the keyword it applies.
 */
public class UStereotypeImp extends UModelElementImp implements UStereotype {
    /** Creates a stereotype of the name. */
    public UStereotypeImp(String name) {
        setNameString(name);
    }
}
