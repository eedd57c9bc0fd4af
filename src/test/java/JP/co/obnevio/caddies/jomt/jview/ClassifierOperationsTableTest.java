/*
 * Checks that ClassifierOperationsTable shows one row per operation of the presented classifier.
 * Its columns hold whether the operation is visible in the presentation, the name, the formatted
 * parameters and the return type.
 */
package JP.co.obnevio.caddies.jomt.jview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import JP.co.obnevio.caddies.TestModels;
import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.jomt.jmodel.ClassifierPresentationImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;
import org.junit.jupiter.api.Test;

class ClassifierOperationsTableTest {

    @Test
    void oneRowPerOperationWithFormattedParametersAndReturnType() {
        EntityRoot root = TestModels.root("Model");
        UClassifier a = TestModels.cls(root, TestModels.model(root), "A");
        UClassifier b = TestModels.cls(root, TestModels.model(root), "B");
        // run returns B and takes parameters of type A and B, so its parameter column should read
        // p0 : A, p1 : B.
        TestModels.operation(root, a, "run", b, a, b);
        UOperation stop = TestModels.operation(root, a, "stop", null);
        ClassifierPresentationImp presentation = new ClassifierPresentationImp();
        presentation.setModel(a);
        // Hiding stop in the presentation makes its first column read false, while run, left
        // visible, reads true.
        presentation.setFeatureVisible(stop, false);

        ClassifierOperationsTable table = new ClassifierOperationsTable(presentation);

        assertEquals(2, table.table.getRowCount());
        assertEquals(true, table.table.getValueAt(0, 0));
        assertEquals("run", table.table.getValueAt(0, 1));
        assertEquals("p0 : A, p1 : B", table.table.getValueAt(0, 2));
        assertEquals("B", table.table.getValueAt(0, 3));
        assertEquals(false, table.table.getValueAt(1, 0));
        assertEquals("stop", table.table.getValueAt(1, 1));
        // An operation with no parameters and a null return type shows empty strings in both
        // columns.
        assertEquals("", table.table.getValueAt(1, 2));
        assertEquals("", table.table.getValueAt(1, 3));
    }
}
