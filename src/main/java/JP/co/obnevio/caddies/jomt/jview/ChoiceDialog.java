package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.JDialog;

public class ChoiceDialog extends JDialog {
    public int result;
    public String selectedItem;
}
