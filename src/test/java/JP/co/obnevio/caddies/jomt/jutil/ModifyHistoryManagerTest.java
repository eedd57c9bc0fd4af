/*
 * Checks that changeId moves a recorded history entry from an element's old id to its new one.
 * After the move, lookups by the new id find the ADDED operation and the old id no longer does.
 */
package JP.co.obnevio.caddies.jomt.jutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierImp;
import org.junit.jupiter.api.Test;

class ModifyHistoryManagerTest {

    @Test
    void changeIdMovesTheHistoryToTheNewId() {
        ModifyHistoryManager manager = ModifyHistoryManager.getManager();
        UClassifierImp element = new UClassifierImp();
        String oldId = element.getId();
        // Recording is turned on only for the addHistory call and switched off again, so the rest
        // of the test runs with recording off.
        manager.setIsRecord(true);
        manager.addHistory(element, ModifyHistoryManager.ADDED);
        manager.setIsRecord(false);

        // changeId runs before element.setId, and the checks below look the entry up both through
        // the element, which now carries new-id, and through the bare id strings.
        manager.changeId(oldId, "new-id");
        element.setId("new-id");

        assertEquals(ModifyHistoryManager.ADDED, manager.getHistoryOperation(element));
        assertTrue(manager.isAdded("new-id"));
        assertFalse(manager.isAdded(oldId));
        // After deleteHistory the element's operation reads as null.
        manager.deleteHistory(element);
        assertNull(manager.getHistoryOperation(element));
    }
}
