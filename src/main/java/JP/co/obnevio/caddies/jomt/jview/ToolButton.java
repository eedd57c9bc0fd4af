/*
 * JButton subclass that only forwards each of the five public JButton constructors unchanged and
 * adds no behavior of its own.
 */
package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class ToolButton extends JButton {

    public ToolButton() {
        super();
    }

    public ToolButton(String label) {
        super(label);
    }

    public ToolButton(Action a) {
        super(a);
    }

    public ToolButton(Icon icon) {
        super(icon);
    }

    public ToolButton(String label, Icon icon) {
        super(label, icon);
    }
}
