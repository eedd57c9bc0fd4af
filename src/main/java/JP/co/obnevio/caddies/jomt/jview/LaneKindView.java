/*
 * Gives ListConvertBase its lane-kind heading from the resources; the list is handed on to the
 * base class.
 */
package JP.co.obnevio.caddies.jomt.jview;

import java.util.List;

/**
 * レーンの種類を変換するためのリストです。
 *
 *
 */
public class LaneKindView extends ListConvertBase{

    /**
     * コンストラクタです。
     *
     * @param list リスト
     */
    public LaneKindView(List list) {
        super(list);
    }

    /**
     * リストの表題を設定します。
     *
     */
    protected void initLabels() {
        kindLabel = getResourceString(
                "ui.lane_actor_convert.kind");
    }

}
