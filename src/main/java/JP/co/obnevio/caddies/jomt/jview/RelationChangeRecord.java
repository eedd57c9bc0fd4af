package JP.co.obnevio.caddies.jomt.jview;

public class RelationChangeRecord extends DiffItem {
    public RelationChangeRecord(Object base, Object ref, boolean enabled) {
        super(base, ref, enabled);
    }
}
