package JP.co.obnevio.caddies.jomt.jutil;

import JP.co.obnevio.caddies.er.ERAttribute;
import java.util.List;
import javax.swing.JTable;

public class ListUtils {
    public static JTable createTable() {
        return null;
    }
    public static void releaseLock(Object entity) {
    }
    public static boolean contains(List list, ERAttribute element, boolean flag) {
        return false;
    }
}
