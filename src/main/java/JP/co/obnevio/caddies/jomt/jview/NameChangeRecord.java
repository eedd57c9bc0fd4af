package JP.co.obnevio.caddies.jomt.jview;

public class NameChangeRecord extends DiffItem {
    public NameChangeRecord(Object base, Object ref) {
        super(base, ref, true);
    }
}
