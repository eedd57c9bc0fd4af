/*
 * A template binding relationship ties a template signature to an untyped bound element.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

public interface UTemplateBinding extends URelationship {
    UTemplateSignature getSignature();
    Object getBoundElement();
}
