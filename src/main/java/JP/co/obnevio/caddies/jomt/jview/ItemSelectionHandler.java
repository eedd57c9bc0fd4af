/*
 * Keeps the owner dialog's selected item and the message area in step with the list. Each
 * selection change shows the first selected item and stores it in the owner.
 */
package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * アイテム選択時の処理。
 */
class ItemSelectionHandler implements ListSelectionListener {

    final JList list;

    final JTextArea textArea; // メッセージ格納

    final String[] items;

    final ChoiceDialog owner;

    /**
     * インスタンス構築。
     */
    ItemSelectionHandler(ChoiceDialog owner, JList list, JTextArea textArea,
        String[] items) {

        super();
        this.owner = owner;
        this.list = list;
        this.textArea = textArea;
        this.items = items;

    }

    /**
     * リストの選択が変更されたときに呼び出されます. <br>
     * 
     * @param e リスナーが受けとっているイベント.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {

        int[] selectedRows = list.getSelectedIndices();
        // 選択が解除された場合は何もしない
        if (selectedRows.length == 0) {
            return;
        }
        textArea.setText(items[selectedRows[0]]);

        // The owner's result and the dialog's visibility are left unchanged here, unlike on a
        // double-click.
        owner.selectedItem = items[selectedRows[0]];
    }
}
