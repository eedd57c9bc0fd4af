/*
 * Presentation that exposes a text string.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;

public interface ITextPresentation extends IUPresentation {
    String getText();
}
