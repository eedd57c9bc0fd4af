/*
 * Exercises ExportMatrixDialog's Export and UnSelectAll commands on small models of matrix
 * diagrams, then reads the written .xls back with Apache POI to check sheet names, headers and
 * cell values. The output path comes from the matrix.excel.path feature flag, which points at a
 * file in the JUnit temporary folder before the dialog is built. closingMessageBoxes lets a step
 * that raises a modal message box finish without anyone clicking it.
 */
package JP.co.obnevio.caddies.jomt.jview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import JP.co.obnevio.caddies.TestModels;
import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.jomt.jsystem.AppContext;
import JP.co.obnevio.caddies.matrix.UMatrixDiagramImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierImp;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackageImp;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.Timer;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportMatrixDialogTest {

    /**
     * JUnit injects a fresh temporary folder for each test, and every exported file goes inside
     * it.
     */
    @TempDir
    Path dir;

    /** Runs the step and closes every modal dialog (message box) it shows. */
    static void closingMessageBoxes(Runnable step) {
        // The Swing timer fires on the event dispatch thread, which keeps dispatching while a
        // modal dialog is up. Every 100 ms it disposes any showing modal dialog, so a message box
        // raised by the step is closed and the step can return.
        Timer closer = new Timer(100, e -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && ((JDialog) window).isModal() && window.isShowing()) {
                    window.dispose();
                }
            }
        });
        closer.start();
        step.run();
        // Stopping the timer after the step keeps it from closing dialogs opened later.
        closer.stop();
    }

    /**
     * Builds two matrices. Functions has rows Order entry and Shipping and columns Customer and
     * Item; Shipping only has the single cell Shipping by Item. CR is stored for Order entry by
     * Customer and RU for Shipping by Item.
     */
    private ExportMatrixDialog openDialog(File file) {
        EntityRoot root = TestModels.root("model");
        UModel model = TestModels.model(root);
        UClassifierImp order = TestModels.cls(root, model, "Order entry");
        UClassifierImp ship = TestModels.cls(root, model, "Shipping");
        UClassifierImp customer = TestModels.cls(root, model, "Customer");
        UClassifierImp item = TestModels.cls(root, model, "Item");
        UMatrixDiagramImp functions = TestModels.own(root, model, new UMatrixDiagramImp(), "Functions");
        UMatrixDiagramImp shipping = TestModels.own(root, model, new UMatrixDiagramImp(), "Shipping only");
        functions.getRows().addAll(List.of(order, ship));
        functions.getColumns().addAll(List.of(customer, item));
        shipping.getRows().add(ship);
        shipping.getColumns().add(item);
        TestModels.matrixValue(root, model, ship, item, "RU");
        TestModels.matrixValue(root, model, order, customer, "CR");
        TestModels.open(root);
        // The export path is set before the dialog is constructed.
        AppContext.featureFlags.setString("matrix.excel.path", file.getPath());
        return new ExportMatrixDialog(null);
    }

    @Test
    void exportsTickedMatricesOneSheetEach() throws Exception {
        File file = dir.resolve("CRUDs.xls").toFile();
        ExportMatrixDialog dialog = openDialog(file);
        // Nothing is unticked before Export, and the checks below expect both matrices as sheets.
        dialog.actionPerformed(new ActionEvent(dialog, 0, "Export"));
        try (HSSFWorkbook workbook = new HSSFWorkbook(new POIFSFileSystem(file))) {
            assertEquals(2, workbook.getNumberOfSheets());
            assertEquals("Shipping only", workbook.getSheetName(1));
            HSSFSheet sheet = workbook.getSheet("Functions");
            // Row 0 and column 0 hold headers, so data starts at (1,1). Item, the second column,
            // is at row 0 cell 2, and Shipping, the second row, is at row 2 cell 0.
            assertEquals("Item", sheet.getRow(0).getCell(2).getStringCellValue());
            assertEquals("Shipping", sheet.getRow(2).getCell(0).getStringCellValue());
            assertEquals("CR", sheet.getRow(1).getCell(1).getStringCellValue());
            assertEquals("RU", sheet.getRow(2).getCell(2).getStringCellValue());
            // Order entry by Item has no value and is written as an empty string.
            assertEquals("", sheet.getRow(1).getCell(2).getStringCellValue());
        }
    }

    @Test
    void exportsMatricesOfOneNameInTwoPackagesToTwoSheets() throws Exception {
        // Builds packages PCR and PRU, each owning a matrix named CRUD with one Row, one Column
        // and the loop's string as the value of its cell.
        EntityRoot root = TestModels.root("model");
        for (String crud : List.of("CR", "RU")) {
            UPackageImp pkg = TestModels.pkg(root, TestModels.model(root), "P" + crud);
            UMatrixDiagramImp matrix = TestModels.own(root, pkg, new UMatrixDiagramImp(), "CRUD");
            UClassifierImp row = TestModels.cls(root, pkg, "Row");
            UClassifierImp column = TestModels.cls(root, pkg, "Column");
            matrix.getRows().add(row);
            matrix.getColumns().add(column);
            TestModels.matrixValue(root, pkg, row, column, crud);
        }
        TestModels.open(root);
        File file = dir.resolve("same.xls").toFile();
        AppContext.featureFlags.setString("matrix.excel.path", file.getPath());
        ExportMatrixDialog dialog = new ExportMatrixDialog(null);
        dialog.actionPerformed(new ActionEvent(dialog, 0, "Export"));
        try (HSSFWorkbook workbook = new HSSFWorkbook(new POIFSFileSystem(file))) {
            assertEquals(2, workbook.getNumberOfSheets());
            // Both matrices are named CRUD and a workbook cannot hold two sheets of the same name,
            // so the second sheet takes the suffix (2).
            assertEquals("CRUD (2)", workbook.getSheetName(1));
            // Sheet order follows package creation order: CR first, then RU.
            assertEquals("CR", workbook.getSheetAt(0).getRow(1).getCell(1).getStringCellValue());
            assertEquals("RU", workbook.getSheetAt(1).getRow(1).getCell(1).getStringCellValue());
        }
    }

    @Test
    void exportWithNothingTickedWritesNoFile() {
        File file = dir.resolve("none.xls").toFile();
        ExportMatrixDialog dialog = openDialog(file);
        // UnSelectAll unticks every matrix, so Export has nothing to write.
        dialog.actionPerformed(new ActionEvent(dialog, 0, "UnSelectAll"));
        // Export is wrapped so that any modal message box it raises gets closed and the call
        // returns.
        closingMessageBoxes(() -> dialog.actionPerformed(new ActionEvent(dialog, 0, "Export")));
        assertFalse(file.exists());
        dialog.dispose();
    }
}
