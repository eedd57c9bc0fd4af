/*
 * Keeps a tree's path selection in step with its row selection model. The constructor registers a
 * listener from createListSelectionListener on the inherited row model. syncFromListModel rebuilds
 * the tree selection from the selected rows, looking up each row's path in the owner's tree. The
 * shared updating flag makes resetRowSelection and syncFromListModel each skip while either one is
 * running, which stops the two selection models from updating each other in a loop.
 */
package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * <p>
 * 行の選択モデル（ListSelectionModel）の変更をツリーの選択パスに反映する選択モデルクラス。
 * </p>
 * 
 */
class SyncTreeSelectionModel extends DefaultTreeSelectionModel {

    /**
     * updatingは処理がループしないようにガード
     */
    protected boolean updating = false;

    /**
     * The owner's tree is what turns row indexes into paths during sync.
     */
    final RowTreeView owner;

    /**
     * 選択モデルインスタンスを構築する。
     * 
     * @param owner
     *            所有者
     */
    public SyncTreeSelectionModel(RowTreeView owner) {
        super();
        this.owner = owner;
        // Registered in the constructor, so the listener is active from the moment the model is
        // created.
        getListSelectionModel().addListSelectionListener(
                createListSelectionListener());
    }

    /**
     * 行選択用の ListSelectionModel を返す。
     * 
     * @return ListSelectionModel インスタンス
     */
    ListSelectionModel getListSelectionModel() {
        // Returns the row model inherited from DefaultTreeSelectionModel, the same one the
        // listener watches.
        return listSelectionModel;
    }

    /**
     * 再入を防ぎつつ行選択を再設定する。
     * 
     * @see javax.swing.tree.DefaultTreeSelectionModel#resetRowSelection()
     */
    @Override
    public void resetRowSelection() {
        // Skipped while syncFromListModel is running, so tree-selection calls made during a sync
        // do not rewrite the row model as it is being read.
        if (!updating) {
            updating = true;
            try {
                super.resetRowSelection();
            } finally {
                updating = false;
            }
        }
    }

    /**
     * ListSelectionListenerを作成する。
     * 
     * @return ListSelectionListener
     */
    protected ListSelectionListener createListSelectionListener() {
        return new ListSelectionHandler(this);
    }

    /**
     * 行の選択状態に合わせてツリーの選択パスを設定し直す。
     */
    protected void syncFromListModel() {
        if (!updating) {
            updating = true;
            try {
                // Both bounds are -1 when no row is selected, and then only the clear below runs.
                int min = listSelectionModel.getMinSelectionIndex();
                int max = listSelectionModel.getMaxSelectionIndex();

                clearSelection();
                if (min != -1 && max != -1) {
                    // Only the range from the lowest to the highest selected row is scanned, and
                    // rows inside it are checked one by one. For example, with rows 2 and 5
                    // selected, rows 2 to 5 are checked and paths are added for 2 and 5.
                    for (int i = min; i <= max; i++) {
                        if (listSelectionModel.isSelectedIndex(i)) {
                            TreePath selectionPath = owner.tree.getPathForRow(i);

                            // A selected row that has no tree path is skipped.
                            if (selectionPath != null) {
                                addSelectionPath(selectionPath);
                            }
                        }
                    }
                }

            } finally {
                updating = false;
            }
        }
    }
}
