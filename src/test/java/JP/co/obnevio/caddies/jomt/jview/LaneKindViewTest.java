/*
 * Checks the table of a LaneKindView built from a list of lane names.
 */
package JP.co.obnevio.caddies.jomt.jview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import org.junit.jupiter.api.Test;

class LaneKindViewTest {

    @Test
    void kindColumnIsTitledFromResources() {
        LaneKindView view = new LaneKindView(List.of("Lane1", "Lane2"));
        assertEquals("Kind", view.table.getColumnName(0));
        // Two names are given, so two rows are expected.
        assertEquals(2, view.table.getRowCount());
    }
}
