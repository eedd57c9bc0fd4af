package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jsystem.AppContext;
import JP.co.obnevio.caddies.jomt.jview.DialogUtil;
import JP.co.obnevio.caddies.matrix.UMatrixDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.WorkbookUtil;

/**
 * Writes CRUD matrices to one .xls workbook, one sheet per matrix.
 */
public class MatrixToExcelCommand {

    private String filePath;

    private List items;

    /**
     * Sets the file to write.
     *
     * @param path the file path
     */
    public void setFilePath(String path) {
        filePath = path;
    }

    /**
     * Sets the matrices to write, in sheet order.
     *
     * @param items the UMatrixDiagram objects
     */
    public void setItems(List items) {
        this.items = items;
    }

    /**
     * Writes the workbook: in each sheet, the column elements across the top, the row elements
     * down the side and the CRUD value of each pair in its cell. Opens the file afterwards when
     * the setting asks for it. I/O errors are shown to the user. A sheet is named by its matrix,
     * with " (2)", " (3)"... after a name that an earlier sheet already has.
     */
    public void execute() {
        try (HSSFWorkbook workbook = new HSSFWorkbook()) {
            for (Object item : items) {
                UMatrixDiagram matrix = (UMatrixDiagram) item;
                String name = WorkbookUtil.createSafeSheetName(matrix.getNameString());
                String base = name.substring(0, Math.min(name.length(), 26));
                for (int n = 2; workbook.getSheet(name) != null; n++) {
                    name = base + " (" + n + ")";
                }
                HSSFSheet sheet = workbook.createSheet(name);
                List rows = matrix.getRows();
                List columns = matrix.getColumns();
                HSSFRow header = sheet.createRow(0);
                for (int c = 0; c < columns.size(); c++) {
                    header.createCell(c + 1).setCellValue(
                            ((UModelElement) columns.get(c)).getNameString());
                }
                for (int r = 0; r < rows.size(); r++) {
                    UModelElement rowElement = (UModelElement) rows.get(r);
                    HSSFRow row = sheet.createRow(r + 1);
                    row.createCell(0).setCellValue(rowElement.getNameString());
                    for (int c = 0; c < columns.size(); c++) {
                        row.createCell(c + 1).setCellValue(
                                matrix.getValue(rowElement, (UModelElement) columns.get(c)));
                    }
                }
            }
            try (OutputStream out = new FileOutputStream(filePath)) {
                workbook.write(out);
            }
            openAfterExport(filePath, "ui.export_matrix_excel.open_document_after_export");
        } catch (IOException e) {
            DialogUtil.showException(e);
        }
    }

    /**
     * Opens a written file with the desktop's program when the setting is on and the desktop can.
     *
     * @param path the file
     * @param key the setting that asks for it
     * @throws IOException when the file cannot be opened
     */
    static void openAfterExport(String path, String key) throws IOException {
        if (AppContext.featureFlags.getBoolean(key) && Desktop.isDesktopSupported()
                && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
            Desktop.getDesktop().open(new File(path));
        }
    }
}
