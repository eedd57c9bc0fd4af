package unnamed;

import JP.co.obnevio.caddies.jomt.jview.ValidationPanel;

public class ViewController {
    public ViewController(ValidationPanel view) {
    }
}
