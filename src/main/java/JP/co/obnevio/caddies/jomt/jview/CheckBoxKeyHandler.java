package JP.co.obnevio.caddies.jomt.jview;

import java.awt.event.KeyAdapter;

public class CheckBoxKeyHandler extends KeyAdapter {
    public CheckBoxKeyHandler(ConflictTablePanel owner) {
    }
}
