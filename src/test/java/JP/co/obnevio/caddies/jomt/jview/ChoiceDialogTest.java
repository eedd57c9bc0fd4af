/*
 * Drives a ChoiceDialog through a list selection, a double click and a window close, checking the
 * selected item, the text area and the result code after each step. The result reads 0 after a
 * plain selection, 1 after the double click and 2 after closing.
 */
package JP.co.obnevio.caddies.jomt.jview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import org.junit.jupiter.api.Test;

class ChoiceDialogTest {

    @Test
    void selectionDoubleClickAndClose() {
        ChoiceDialog dialog = new ChoiceDialog(null, "Choose", new String[] {"first", "second"});
        // Selecting index 1 fills the text area and selectedItem without closing the dialog, so
        // result stays 0.
        dialog.list.setSelectedIndex(1);
        assertEquals("second", dialog.textArea.getText());
        assertEquals("second", dialog.selectedItem);
        assertEquals(0, dialog.result);

        // Turning modality off lets setVisible return instead of blocking the test thread.
        dialog.setModal(false);
        dialog.setVisible(true);
        dialog.list.setSelectedIndex(0);
        // A click count of 2 at (5,5) inside the list makes this a double click on the selected
        // first item.
        dialog.list.dispatchEvent(new MouseEvent(dialog.list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        assertEquals(1, dialog.result);
        assertEquals("first", dialog.selectedItem);
        assertFalse(dialog.isVisible());

        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        assertEquals(2, dialog.result);
        dialog.dispose();
    }
}
