package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.JTextField;

/**
 * Text field that holds a file path.
 */
public class FilePathField extends JTextField {

    /**
     * Creates an empty path field.
     */
    public FilePathField() {
        super(30);
    }
}
