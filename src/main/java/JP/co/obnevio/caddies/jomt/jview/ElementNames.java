package JP.co.obnevio.caddies.jomt.jview;

public class ElementNames {
    public static String getName(Object element, boolean flag) {
        return null;
    }
}
