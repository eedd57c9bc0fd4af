package JP.co.obnevio.caddies.jomt.jcontrol;

import java.util.List;

public class MatrixToExcelCommand {
    public MatrixToExcelCommand() {
    }
    public void setFilePath(String path) {
    }
    public void setItems(List items) {
    }
    public void execute() {
    }
}
