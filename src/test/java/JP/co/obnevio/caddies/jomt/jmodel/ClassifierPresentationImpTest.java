/*
 * Checks that attributesCopy takes over another presentation's attributes, here location and class
 * type, so attributesEqual holds afterwards, while the copying presentation keeps its own id.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;
import org.junit.jupiter.api.Test;

class ClassifierPresentationImpTest {

    @Test
    void attributesCopyMakesAttributesEqualAndKeepsIds() {
        ClassifierPresentationImp left = new ClassifierPresentationImp();
        ClassifierPresentationImp right = new ClassifierPresentationImp();
        right.setLocation(10, 20);
        right.setClassType(1);
        String leftId = left.getId();
        UPresentation base = left;
        // They differ before the copy because only right was moved to (10, 20) and given class
        // type 1.
        assertFalse(base.attributesEqual(right));

        base.attributesCopy(right);

        assertTrue(base.attributesEqual(right));
        assertEquals(1, left.getClassType());
        // The id is not one of the copied attributes.
        assertEquals(leftId, left.getId());
    }
}
