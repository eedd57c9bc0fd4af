/*
 * When the owner dialog's window is closing, sets the owner's result to 2 and does nothing else;
 * the selected item is left as it was.
 */
package JP.co.obnevio.caddies.jomt.jview;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * [X]で画面を閉じられたときの処理。
 */
class WindowCloseHandler extends WindowAdapter {

    final ChoiceDialog owner;

    /**
     * インスタンス構築。
     */
    WindowCloseHandler(ChoiceDialog owner) {
        super();
        this.owner = owner;
    }

    /**
     * ウィンドウが、閉じられる前に呼び出されます. <br>
     * 
     * @param e リスナーが受けとっているイベント.
     */
    @Override
    public void windowClosing(WindowEvent e) {
        owner.result = 2;

    }
}
