package JP.co.obnevio.caddies.jomt.jview;

public class ElementValues {
    public static Object getValue(Object element, boolean flag) {
        return null;
    }
}
