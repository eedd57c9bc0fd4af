package JP.co.obnevio.caddies.jomt.jutil;

import JP.co.obnevio.caddies.uml.ModelManagement.UModel;

public class FontUtils {
    public static JFont getFont(UModel model) {
        return null;
    }
}
