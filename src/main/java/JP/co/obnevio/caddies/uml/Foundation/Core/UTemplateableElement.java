/*
 * An element that may own a template signature and lists its template bindings.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.List;

public interface UTemplateableElement extends UElement {
    UTemplateSignature getOwnedTemplateSignature();
    List getTemplateBinding();
}
