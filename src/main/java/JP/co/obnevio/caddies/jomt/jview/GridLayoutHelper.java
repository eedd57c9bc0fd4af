package JP.co.obnevio.caddies.jomt.jview;

import java.awt.GridBagLayout;
import javax.swing.JComponent;

public class GridLayoutHelper extends GridBagLayout {
    public GridLayoutHelper() {
    }
    public void addComponent(JComponent component, int gridWidth, double weightX, boolean fill) {
    }
}
