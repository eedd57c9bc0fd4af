/*
 * Handles a double-click on the choice list. It copies the first selected item into the message
 * area, stores it as the owner dialog's selected item, sets the owner's result to 1 and hides the
 * dialog. Single clicks and empty selections change nothing.
 */
package JP.co.obnevio.caddies.jomt.jview;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JTextArea;

/**
 * ダブルクリック時の処理。
 */
class DoubleClickHandler extends MouseAdapter {

    final JList list;
    final JTextArea textArea;    //  メッセージ格納
    final String[] items ;

    final ChoiceDialog owner;


    /**
     * インスタンス構築。
     */
    DoubleClickHandler(ChoiceDialog owner, JList list, JTextArea textArea, String[] items){
        super();
        this.owner = owner;
        this.list = list;
        this.textArea = textArea;
        this.items = items;

    }
    /**
     * マウスボタンをクリックすると呼び出されます.
     * <br>
     * @param e  リスナーが受けとっているイベント.
     */
    @Override
    public void mouseClicked(MouseEvent e) {

        if(e.getClickCount() == 2){
            int[] selectedRows = list.getSelectedIndices();
            // 何も選択されていない場合は何もしない
            if (selectedRows.length == 0) {
                return;
            }
            // Only the first selected index is read, so items must follow the list's row order for
            // this lookup to return the shown text.
            textArea.setText(items [selectedRows[0]]);

            owner.selectedItem = items [selectedRows[0]];
            owner.result = 1;
            owner.setVisible(false);

        }

    }
}
