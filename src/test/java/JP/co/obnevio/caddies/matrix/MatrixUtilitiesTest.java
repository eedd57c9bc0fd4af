/*
 * Checks MatrixUtilities lookups on a model where Order entry depends on Customer and a CR matrix
 * value links the two. getMatrixValueModel finds the value only for one order of arguments, and
 * hasVisibleCell is true only for the order in which a matrix shows the pair as row and column.
 */
package JP.co.obnevio.caddies.matrix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import JP.co.obnevio.caddies.TestModels;
import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependencyImp;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import org.junit.jupiter.api.Test;

class MatrixUtilitiesTest {

    @Test
    void findsTheValueOfACellAndWhetherAMatrixShowsIt() {
        EntityRoot root = TestModels.root("model");
        UModel model = TestModels.model(root);
        UClassifierImp order = TestModels.cls(root, model, "Order entry");
        UClassifierImp customer = TestModels.cls(root, model, "Customer");
        TestModels.dependency(root, model, order, customer);
        UDependencyImp value = TestModels.matrixValue(root, model, order, customer, "CR");
        UMatrixDiagramImp matrix = TestModels.own(root, model, new UMatrixDiagramImp(), "Functions");
        matrix.getRows().add(order);
        matrix.getColumns().add(customer);
        TestModels.open(root);

        // The value is found with customer first and order second; the reverse order returns null.
        assertSame(value, MatrixUtilities.getMatrixValueModel(customer, order));
        assertNull(MatrixUtilities.getMatrixValueModel(order, customer));
        assertEquals("CR", matrix.getValue(order, customer));
        assertTrue(MatrixUtilities.hasVisibleCell(order, customer));
        // Order entry is a row and Customer a column of Functions, so only (order, customer) is a
        // visible cell.
        assertFalse(MatrixUtilities.hasVisibleCell(customer, order));
        UClassifierImp otherRootOrder = new UClassifierImp();
        otherRootOrder.setId(order.getId());
        // A new classifier outside the root that carries order's id still counts, so the check
        // matches elements by id rather than by instance.
        assertTrue(MatrixUtilities.hasVisibleCell(otherRootOrder, customer));
    }
}
