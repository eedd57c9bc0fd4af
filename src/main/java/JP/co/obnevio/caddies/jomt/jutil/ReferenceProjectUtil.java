package JP.co.obnevio.caddies.jomt.jutil;

public class ReferenceProjectUtil {
    public static int getReferenceCount() {
        return 0;
    }
}
