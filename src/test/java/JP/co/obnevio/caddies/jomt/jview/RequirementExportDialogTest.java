/*
 * Tests RequirementExportDialog on a requirement table with three rows, R1 to R3, a name column
 * and a Text column. One test exports with the default template and reads the .xls back to find
 * the heading, the column titles and the rows. The other points template and report at the same
 * file and checks that the file stays byte for byte unchanged and that no other file appears.
 */
package JP.co.obnevio.caddies.jomt.jview;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import JP.co.obnevio.caddies.TestModels;
import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.table.UModelElementTableImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierImp;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RequirementExportDialogTest {

    @TempDir
    Path dir;

    private RequirementExportDialog openDialog() {
        EntityRoot root = TestModels.root("model");
        UModel model = TestModels.model(root);
        // The table has the built-in name column plus a Text column; each row's Text is Shall do
        // followed by its number, so R3 reads Shall do 3.
        UModelElementTableImp table = TestModels.own(root, model, new UModelElementTableImp(), "Requirements");
        table.getColumns().add(UModelElementTableImp.NAME);
        table.getColumns().add("Text");
        for (int i = 1; i <= 3; i++) {
            UClassifierImp requirement = TestModels.cls(root, model, "R" + i);
            table.getRows().add(requirement);
            table.setValue(requirement, "Text", "Shall do " + i);
        }
        TestModels.open(root);
        return new RequirementExportDialog(null, table);
    }

    @Test
    void exportsTableUnderDefaultTemplateHeading() throws Exception {
        File file = dir.resolve("report.xls").toFile();
        RequirementExportDialog dialog = openDialog();
        dialog.defaultTemplateButton.setSelected(true);
        // The report path is typed into the dialog's field before Export is fired.
        dialog.exportPathField.setText(file.getPath());
        dialog.actionPerformed(new ActionEvent(dialog, 0, "Export"));
        try (HSSFWorkbook workbook = new HSSFWorkbook(new POIFSFileSystem(file))) {
            HSSFSheet sheet = workbook.getSheetAt(0);
            // Row 0 holds the heading and row 1 the column titles, so the three requirements fill
            // rows 2 to 4: R3 is on row 4, which is also the last row.
            assertEquals("Requirement Table Report", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("Text", sheet.getRow(1).getCell(1).getStringCellValue());
            assertEquals("R3", sheet.getRow(4).getCell(0).getStringCellValue());
            assertEquals("Shall do 3", sheet.getRow(4).getCell(1).getStringCellValue());
            assertEquals(4, sheet.getLastRowNum());
        }
    }

    @Test
    void sameTemplateAndReportIsRefused() throws Exception {
        File file = dir.resolve("same.xls").toFile();
        // The default template is written to the file first, so there is real template content
        // that must stay unchanged.
        TemplateResources.getDefaultTemplate().write(file);
        byte[] template = Files.readAllBytes(file.toPath());
        RequirementExportDialog dialog = openDialog();
        dialog.templateFileButton.setSelected(true);
        dialog.templatePathField.setText(file.getPath());
        dialog.exportPathField.setText(file.getPath());
        // Reuses the helper from the matrix export test so that any message box raised by the
        // refused export is closed.
        ExportMatrixDialogTest.closingMessageBoxes(
                () -> dialog.actionPerformed(new ActionEvent(dialog, 0, "Export")));
        assertArrayEquals(template, Files.readAllBytes(file.toPath()));
        // The template file is the only entry in the temporary folder, so no report was written
        // anywhere in it.
        assertEquals(1, dir.toFile().list().length);
        dialog.dispose();
    }
}
