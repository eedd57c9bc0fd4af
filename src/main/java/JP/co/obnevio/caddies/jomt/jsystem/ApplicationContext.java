package JP.co.obnevio.caddies.jomt.jsystem;

import JP.co.obnevio.caddies.golf.util.MessageResources;

public class ApplicationContext {
    public static ApplicationContext getInstance() {
        return null;
    }
    public String getString(String key) {
        return null;
    }
    public static MessageResources getResources() {
        return null;
    }
    public static boolean isRightToLeft() {
        return false;
    }
}
