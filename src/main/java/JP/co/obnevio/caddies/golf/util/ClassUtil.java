package JP.co.obnevio.caddies.golf.util;

/**
 * Helpers on classes.
 */
public class ClassUtil {
    /**
     * Returns the fully qualified class name of the object.
     *
     * @param obj the object
     * @return its class name
     */
    public static String getClassName(Object obj) {
        return obj.getClass().getName();
    }
}
