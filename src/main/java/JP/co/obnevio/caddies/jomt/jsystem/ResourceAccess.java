package JP.co.obnevio.caddies.jomt.jsystem;

import JP.co.obnevio.caddies.golf.util.MessageResources;

/**
 * Gives the texts of the program.
 */
public class ResourceAccess {
    /**
     * Returns the texts of the program.
     *
     * @return the resources of ApplicationContext
     */
    public static MessageResources getMessages() {
        return ApplicationContext.getResources();
    }
}
