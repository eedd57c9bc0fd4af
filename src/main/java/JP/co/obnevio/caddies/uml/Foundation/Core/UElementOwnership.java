/*
 * Links an owned model element to the namespace that owns it.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

public interface UElementOwnership extends UElement {
    UModelElement getOwnedElement();
    UNamespace getNamespace();
}
