package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.UElementOwnership;

/**
 * Gives the kind text of an element of a difference, such as "Class" or "Attribute".
 */
public class ElementNames {
    /**
     * Returns the kind of the element: its class name without the leading U and the trailing Imp.
     * An ownership gives the kind of its owned element.
     *
     * @param element the element, or null
     * @param qualified true to keep the package of the class name
     * @return the kind text, or "" for null
     */
    public static String getName(Object element, boolean qualified) {
        if (element instanceof UElementOwnership) {
            element = ((UElementOwnership) element).getOwnedElement();
        }
        if (element == null) {
            return "";
        }
        String name = qualified ? element.getClass().getName() : element.getClass().getSimpleName();
        if (name.endsWith("Imp")) {
            name = name.substring(0, name.length() - 3);
        }
        return !qualified && name.matches("U[A-Z].*") ? name.substring(1) : name;
    }
}
