package JP.co.obnevio.caddies.jomt.jview;

import java.util.Map;
import javax.swing.JPanel;

public class OptionTabPanel extends JPanel {
    public void reload() {
    }
    public Map getValues() {
        return null;
    }
}
