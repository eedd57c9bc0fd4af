package JP.co.obnevio.caddies.jomt.jview;

/**
 * Two relationships, links or connecting presentations with the same id that join different ends.
 */
public class RelationChangeRecord extends DiffItem {
    /**
     * Creates the record.
     *
     * @param base the relation of the base (left) side
     * @param ref the relation of the reference (right) side
     * @param enabled true when the choice can be changed
     */
    public RelationChangeRecord(Object base, Object ref, boolean enabled) {
        super(base, ref, enabled);
        label = LABEL_DIFFERENT_RELATION;
    }
}
