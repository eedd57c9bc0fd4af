package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElementOwnership;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a model element by its name, an ownership by its owned element's name, a presentation
 * by its model's name and any other value by its text.
 */
public class ElementCellRenderer extends DefaultTableCellRenderer {
    @Override
    protected void setValue(Object value) {
        if (value instanceof UElementOwnership) {
            value = ((UElementOwnership) value).getOwnedElement();
        } else if (value instanceof IUPresentation) {
            value = ((IUPresentation) value).getModel();
        }
        super.setValue(value instanceof UModelElement ? ((UModelElement) value).getNameString() : value);
    }
}
