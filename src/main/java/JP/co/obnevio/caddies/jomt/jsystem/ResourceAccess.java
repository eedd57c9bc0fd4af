package JP.co.obnevio.caddies.jomt.jsystem;

import JP.co.obnevio.caddies.golf.util.MessageResources;

public class ResourceAccess {
    public static MessageResources getMessages() {
        return null;
    }
}
