/*
 * Checks that a ListTable shows each list item as one row.
 */
package JP.co.obnevio.caddies.jomt.jview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import org.junit.jupiter.api.Test;

class ListTableTest {

    @Test
    void showsOneRowPerItem() {
        ListTable table = new ListTable(List.of("a", "b", "c"));
        assertEquals(3, table.getRowCount());
        // Row index 1 holds the second item, b.
        assertEquals("b", table.getValueAt(1, 0));
    }
}
