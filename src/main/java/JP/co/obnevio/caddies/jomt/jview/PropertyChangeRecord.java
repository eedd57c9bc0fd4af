package JP.co.obnevio.caddies.jomt.jview;

/**
 * Two elements or presentations with the same id and different property values.
 */
public class PropertyChangeRecord extends DiffItem {
    /**
     * Creates the record.
     *
     * @param base the object of the base (left) side
     * @param ref the object of the reference (right) side
     */
    public PropertyChangeRecord(Object base, Object ref) {
        super(base, ref, true);
        label = LABEL_DIFFERENT_ATTRIBUTES;
    }
}
