/*
 * A template parameter reports its signature through getSignatrue and the parameterable element it
 * owns.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

public interface UTemplateParameter extends UModelElement {
    UTemplateSignature getSignatrue();
    UParameterableElement getOwnedParameteredElement();
}
