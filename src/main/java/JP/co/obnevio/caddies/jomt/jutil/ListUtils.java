package JP.co.obnevio.caddies.jomt.jutil;

import JP.co.obnevio.caddies.er.ERAttribute;
import java.util.List;
import javax.swing.JTable;

/**
 * Helpers for lists and tables of elements.
 */
public class ListUtils {
    /** Returns a new table whose columns cannot be reordered, so view and model columns agree. */
    public static JTable createTable() {
        JTable table = new JTable();
        table.getTableHeader().setReorderingAllowed(false);
        return table;
    }

    /**
     * Releases the lock a shared (server) project takes on an entity. Projects here are local
     * files, which lock no entity, so there is nothing to release.
     */
    public static void releaseLock(Object entity) {
    }

    /** Tells whether the list holds the attribute: the object itself when sameObject is true, else one with its id. */
    public static boolean contains(List list, ERAttribute element, boolean sameObject) {
        for (Object each : list) {
            if (sameObject ? each == element : element.equivalentByID((ERAttribute) each)) {
                return true;
            }
        }
        return false;
    }
}
