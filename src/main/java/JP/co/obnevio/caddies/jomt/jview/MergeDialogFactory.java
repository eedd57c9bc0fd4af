package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import java.util.List;
import javax.swing.JFrame;

public class MergeDialogFactory {
    public static MergeDialogBase getInstance(JFrame frame, List elements, EntityRoot baseRoot, EntityRoot refRoot, boolean easyMode) {
        return null;
    }
    public static void disposeInstance() {
    }
}
