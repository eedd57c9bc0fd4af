package JP.co.obnevio.caddies.er.util;

public class ERUtilities {
    public static boolean isBuiltInDataType(String name) {
        return false;
    }
}
