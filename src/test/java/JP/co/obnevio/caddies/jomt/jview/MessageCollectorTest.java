/*
 * Checks that MessageCollector, used through the MessageHandler interface, keeps messages and
 * errors in one list in arrival order. It also checks that hasErrors turns true only once addError
 * has been called.
 */
package JP.co.obnevio.caddies.jomt.jview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import JP.co.obnevio.caddies.golf.util.MessageHandler;
import java.util.List;
import org.junit.jupiter.api.Test;

class MessageCollectorTest {
    @Test
    void keepsMessagesAndErrorsInOrderAndHasErrorsOnlyAfterAnError() {
        MessageCollector collector = new MessageCollector();
        MessageHandler handler = collector;
        handler.addMessage("one");
        handler.addMessage("two");
        // Plain messages alone leave hasErrors false.
        assertFalse(handler.hasErrors());
        handler.addError("three");
        handler.addMessage("four");
        assertTrue(handler.hasErrors());
        // The error three sits in the same list as the messages, between two and four.
        assertEquals(List.of("one", "two", "three", "four"), collector.getMessages());
    }
}
