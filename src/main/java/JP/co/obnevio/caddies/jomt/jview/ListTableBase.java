package JP.co.obnevio.caddies.jomt.jview;

import java.util.List;

public abstract class ListTableBase {
    public ListTableBase(List list) {
    }
    protected abstract void initialize();
}
