package JP.co.obnevio.caddies.jomt.jview;

import java.util.List;

public abstract class ListConvertBase {
    public ListConvertBase(List list) {
    }
    protected String kindLabel;
    protected String getResourceString(String key) {
        return null;
    }
    protected abstract void initLabels();
}
