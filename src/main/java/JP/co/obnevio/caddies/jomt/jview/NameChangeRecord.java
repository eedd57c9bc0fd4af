package JP.co.obnevio.caddies.jomt.jview;

/**
 * Two elements, or two text presentations, with the same id and different names or texts.
 */
public class NameChangeRecord extends DiffItem {
    /**
     * Creates the record.
     *
     * @param base the object of the base (left) side
     * @param ref the object of the reference (right) side
     */
    public NameChangeRecord(Object base, Object ref) {
        super(base, ref, true);
        label = LABEL_DIFFERENT_NAME;
    }
}
