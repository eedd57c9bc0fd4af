package JP.co.obnevio.caddies.jomt.jview;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * The report templates shipped with the program.
 */
public class TemplateResources {

    /**
     * Builds the default requirement report template from its shipped description: each line of
     * requirement_template.txt is one heading row, its cells separated by tabs.
     *
     * @return a new workbook whose first sheet holds the heading rows
     */
    public static HSSFWorkbook getDefaultTemplate() {
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet("Report");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                TemplateResources.class.getResourceAsStream(
                        "/JP/co/obnevio/caddies/jomt/resources/requirement_template.txt"),
                StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                HSSFRow row = sheet.createRow(sheet.getPhysicalNumberOfRows());
                String[] cells = line.split("\t");
                for (int i = 0; i < cells.length; i++) {
                    row.createCell(i).setCellValue(cells[i]);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return workbook;
    }
}
