/*
 * A template signature lists its owned parameters, names its template and can be cloned publicly.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.List;

public interface UTemplateSignature extends UElement {
    List getOwnedParameters();
    UTemplateableElement getTemplate();
    Object clone() throws CloneNotSupportedException;
}
