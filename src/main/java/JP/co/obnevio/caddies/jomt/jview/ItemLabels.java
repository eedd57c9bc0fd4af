package JP.co.obnevio.caddies.jomt.jview;

public class ItemLabels {
    public static String getLabel(Object element) {
        return null;
    }
}
