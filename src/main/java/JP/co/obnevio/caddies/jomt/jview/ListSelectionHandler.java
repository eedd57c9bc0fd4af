package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Passes row selection changes to the tree selection model.
 */
class ListSelectionHandler implements ListSelectionListener {
    private final SyncTreeSelectionModel owner;

    /**
     * Creates the handler of the given model.
     */
    ListSelectionHandler(SyncTreeSelectionModel owner) {
        this.owner = owner;
    }

    /**
     * Selects the tree paths of the selected rows.
     */
    public void valueChanged(ListSelectionEvent e) {
        owner.syncFromListModel();
    }
}
