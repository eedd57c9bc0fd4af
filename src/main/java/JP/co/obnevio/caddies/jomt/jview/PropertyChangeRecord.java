package JP.co.obnevio.caddies.jomt.jview;

public class PropertyChangeRecord extends DiffItem {
    public PropertyChangeRecord(Object base, Object ref) {
        super(base, ref, true);
    }
}
