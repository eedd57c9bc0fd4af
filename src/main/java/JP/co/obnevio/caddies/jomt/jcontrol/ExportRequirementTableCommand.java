package JP.co.obnevio.caddies.jomt.jcontrol;

import java.util.List;

public class ExportRequirementTableCommand {
    public ExportRequirementTableCommand() {
    }
    public void setDefaultTemplate(Object template) {
    }
    public void setTemplatePath(String path) {
    }
    public void setTargetTables(List tables) {
    }
    public void setOutputPath(String path) {
    }
    public void execute() {
    }
}
