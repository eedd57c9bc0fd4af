/*
 * Writes a small model to a temporary file, starts the application on that path with Main.setup,
 * and checks the opened project. The project view's table should list the model, the package and
 * the class by name. It also checks that the name column of a row can be edited and that the edit
 * survives a rebuild of the view.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import JP.co.obnevio.caddies.TestModels;
import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.jomt.jsystem.DocumentHandler;
import JP.co.obnevio.caddies.jomt.jview.ProjectAccessor;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    @Test
    void setupOpensTheProjectFileAndListsItsElements(@TempDir Path dir) throws Exception {
        EntityRoot root = TestModels.root("shop");
        UModel model = TestModels.model(root);
        TestModels.cls(root, TestModels.pkg(root, model, "orders"), "Order");
        File file = dir.resolve("shop.model").toFile();
        // Writing to disk makes setup load the model from the file instead of sharing the root
        // built here.
        new DocumentHandler().write(root, file);

        MainWindow window = Main.setup(new String[] {file.getPath()});

        EntityRoot opened = ProjectAccessor.getCurrentProject().doc.getRoot();
        // Matching ids shows the loaded model is the written one without relying on object
        // identity.
        assertEquals(model.getId(), TestModels.model(opened).getId());
        ProjectTableModel table = window.projectView.model;
        List<Object> names = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            names.add(table.getValueAt(row, 0));
        }
        // Row order runs model, package, class, so row 2 is the class Order.
        assertEquals(List.of("shop", "orders", "Order"), names);
        assertTrue(table.isCellEditable(2, 0));
        assertFalse(table.isCellEditable(2, 1));
        table.setValueAt("Invoice", 2, 0);
        // Rebuilding the view from the current project and reading "Invoice" again shows the
        // rename did not stay only in the table's cells.
        window.prepareView(ProjectAccessor.getCurrentProject());
        assertEquals("Invoice", table.getValueAt(2, 0));
    }
}
