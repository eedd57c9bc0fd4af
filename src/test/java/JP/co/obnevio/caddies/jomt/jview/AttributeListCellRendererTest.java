/*
 * Checks the text AttributeListCellRenderer gives an ER attribute in a list: its name followed by
 * its type's name in parentheses when a type is set, and the bare name when none is.
 */
package JP.co.obnevio.caddies.jomt.jview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import JP.co.obnevio.caddies.er.ERAttributeImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierImp;
import javax.swing.JLabel;
import javax.swing.JList;
import org.junit.jupiter.api.Test;

class AttributeListCellRendererTest {

    @Test
    void showsTypeAfterNameAndBareNameWithoutType() {
        UClassifierImp integer = new UClassifierImp();
        integer.setNameString("INT");
        ERAttributeImp id = new ERAttributeImp();
        id.setNameString("id");
        // Only id gets a type; memo is left without one to cover the bare-name case.
        id.setType(integer);
        ERAttributeImp memo = new ERAttributeImp();
        memo.setNameString("memo");
        AttributeListCellRenderer renderer = new AttributeListCellRenderer();
        JList list = new JList();

        // The returned component is cast to JLabel, so the renderer is expected to hand back a
        // label.
        assertEquals("id (INT)", ((JLabel) renderer.getListCellRendererComponent(list, id, 0, false, false)).getText());
        assertEquals("memo", ((JLabel) renderer.getListCellRendererComponent(list, memo, 1, false, false)).getText());
    }
}
