package JP.co.obnevio.caddies.golf.util;

public class ClassUtil {
    public static String getClassName(Object obj) {
        return null;
    }
}
