package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.JTextField;

public class FilePathField extends JTextField {
    public FilePathField() {
    }
}
