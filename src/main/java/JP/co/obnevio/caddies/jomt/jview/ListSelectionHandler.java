package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ListSelectionHandler implements ListSelectionListener {
    public ListSelectionHandler(SyncTreeSelectionModel owner) {
    }
    public void valueChanged(ListSelectionEvent e) {
    }
}
