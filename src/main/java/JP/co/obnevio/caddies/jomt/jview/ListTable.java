/*
 * Builds a list table from the given list and overrides the base initialize hook with an empty
 * body, so that step does nothing for this table.
 */
package JP.co.obnevio.caddies.jomt.jview;

import java.util.List;

/**
 * 初期化処理を行わないリストテーブルクラス。
 * 
 */
public class ListTable extends ListTableBase {

    /**
     * ListTableコンストラクタ。
     * 
     * @param list
     *            リスト
     */
    public ListTable(List list) {
        super(list);
    }

    /**
     * 何もしない。
     */
    @Override
    protected void initialize() {
    }
}
