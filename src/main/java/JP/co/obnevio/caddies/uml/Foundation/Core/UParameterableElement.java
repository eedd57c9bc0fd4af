/*
 * An element that can report the template parameter that owns it.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

public interface UParameterableElement extends UElement {
    UTemplateParameter getOwningParameter();
}
