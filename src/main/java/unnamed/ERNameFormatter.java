package unnamed;

import JP.co.obnevio.caddies.er.ERAttribute;

public class ERNameFormatter {
    public static String format(ERAttribute attribute) {
        return null;
    }
}
