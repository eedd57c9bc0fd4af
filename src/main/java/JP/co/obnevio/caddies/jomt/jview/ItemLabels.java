package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElementOwnership;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

/**
 * Gives the namespace text of an element of a difference.
 */
public class ItemLabels {
    /**
     * Returns the full name of what holds the element: the namespace of an ownership, the diagram
     * of a presentation, the owner of an element.
     *
     * @param element the element, or null
     * @return the full name of its holder, or "" when there is none
     */
    public static String getLabel(Object element) {
        Object owner = null;
        if (element instanceof UElementOwnership) {
            owner = ((UElementOwnership) element).getNamespace();
        } else if (element instanceof IUPresentation) {
            owner = ((IUPresentation) element).getDiagram();
        } else if (element instanceof UElement) {
            owner = ((UElement) element).getXMINamespace();
        }
        return owner instanceof UModelElement ? ((UModelElement) owner).getFullName() : "";
    }
}
