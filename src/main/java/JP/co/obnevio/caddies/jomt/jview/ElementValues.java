package JP.co.obnevio.caddies.jomt.jview;

/**
 * Gives the value of a side of a difference, as the tables and trees draw it.
 */
public class ElementValues {
    /**
     * Returns the value of the side: the side's object itself, which the renderers draw and read.
     *
     * @param element the object of the side, or null
     * @param asText true to get the text of the object instead
     * @return the object, its text, or null
     */
    public static Object getValue(Object element, boolean asText) {
        return asText && element != null ? element.toString() : element;
    }
}
