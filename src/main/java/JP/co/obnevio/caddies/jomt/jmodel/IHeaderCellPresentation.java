/*
 * Header cell presentation that lists all its sub-elements and offers a remove operation.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import java.util.List;

public interface IHeaderCellPresentation extends IUPresentation {
    List getAllSubElements();
    void remove();
}
