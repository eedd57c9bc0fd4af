package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jview.DialogUtil;
import JP.co.obnevio.caddies.table.UModelElementTable;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Writes requirement tables as a report: a copy of an .xls template with the tables' rows written
 * under the heading rows of its first sheet.
 */
public class ExportRequirementTableCommand {

    private HSSFWorkbook defaultTemplate;

    private String templatePath;

    private List targetTables;

    private String outputPath;

    /**
     * Sets the shipped template to use instead of a template file.
     *
     * @param template the template workbook
     */
    public void setDefaultTemplate(HSSFWorkbook template) {
        defaultTemplate = template;
    }

    /**
     * Sets the template file, used when no default template is set.
     *
     * @param path the template file path
     */
    public void setTemplatePath(String path) {
        templatePath = path;
    }

    /**
     * Sets the tables to write.
     *
     * @param tables the UModelElementTable objects
     */
    public void setTargetTables(List tables) {
        targetTables = tables;
    }

    /**
     * Sets the report file to write.
     *
     * @param path the report file path
     */
    public void setOutputPath(String path) {
        outputPath = path;
    }

    /**
     * Writes the report: under the template's heading, for each table a row of its column names
     * and one row per element with its column values. Opens the report afterwards when the
     * setting asks for it. I/O errors are shown to the user.
     */
    public void execute() {
        try (HSSFWorkbook workbook = defaultTemplate != null ? defaultTemplate : readTemplate()) {
            HSSFSheet sheet = workbook.getSheetAt(0);
            int next = sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1;
            for (Object item : targetTables) {
                UModelElementTable table = (UModelElementTable) item;
                List columns = table.getColumns();
                HSSFRow header = sheet.createRow(next++);
                for (int c = 0; c < columns.size(); c++) {
                    header.createCell(c).setCellValue((String) columns.get(c));
                }
                for (Object element : table.getRows()) {
                    HSSFRow row = sheet.createRow(next++);
                    for (int c = 0; c < columns.size(); c++) {
                        row.createCell(c).setCellValue(table.getValue(
                                (UModelElement) element, (String) columns.get(c)));
                    }
                }
            }
            try (OutputStream out = new FileOutputStream(outputPath)) {
                workbook.write(out);
            }
            MatrixToExcelCommand.openAfterExport(outputPath,
                    "ui.export_requirement_table_report.open_document_after_export");
        } catch (IOException e) {
            DialogUtil.showException(e);
        }
    }

    private HSSFWorkbook readTemplate() throws IOException {
        try (InputStream in = new FileInputStream(templatePath)) {
            return new HSSFWorkbook(in);
        }
    }
}
