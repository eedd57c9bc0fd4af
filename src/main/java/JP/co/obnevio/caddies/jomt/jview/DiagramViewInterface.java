package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityStoreEvent;
import JP.co.obnevio.caddies.matrix.UMatrixDiagram;
import JP.co.obnevio.caddies.uml.util.IExObservable;

import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import unnamed.DiagramContext;
import unnamed.DiagramElement;
import unnamed.ElementBounds;

/**
 * <p>ダイアグラムビューのインターフェースです。</p>
 *
 */
public interface DiagramViewInterface extends ViewBase {

    /**
     * マトリックスダイアグラムを設定します。
     *
     * @param matrix_diagram ダイアグラム
     * @param context ダイアグラムのコンテキスト
     */
    public void setMatrixDiagram(UMatrixDiagram matrix_diagram,
                                 DiagramContext context);

    /**
     * ストアのイベントを処理します。
     *
     * @param evt EntityStoreEvent
     */
    public void handleStoreEvent(EntityStoreEvent evt);

    /**
     * ダイアグラムを再描画します。
     *
     */
    public void refresh();

    /**
     * 印刷可能なオブジェクトを取得します。
     *
     * @return 印刷可能なオブジェクト
     */
    public Printable getPrintable();

    /**
     * 印刷可能なオブジェクトを取得します（ページサイズあり）。
     *
     * @return 印刷可能なオブジェクト
     */
    public Printable getPageablePrintable();

    /**
     * ページ数を取得します。
     *
     * @param pageFormat PageFormat
     * @return ページ数
     */
    public int getPageCount(PageFormat pageFormat);

    /**
     * <p>
     * プロパティの値を設定します。
     * </p>
     *
     * @param typeName プロパティのタイプ名
     * @param value プロパティの新しい値
     */
    public void setPropertyValue(String typeName, String value);

    /**
     * 現在のアクティブなダイアグラムエレメントを取得します。
     *
     * @return ダイアグラムエレメント
     */
    public ElementBounds getCurrentItem();

    /**
     * <p>
     * 現在フォーカスを持っているダイアグラムエレメントを取得します。
     * </p>
     *
     * @return フォーカスを持つダイアグラムエレメント
     */
    public ElementBounds getFocusedItem();

    /**
     * <p>
     * 指定の識別子に該当するダイアグラムエレメントを取得します。
     * </p>
     *
     * @param uid ダイアグラムエレメントの識別子
     * @return ダイアグラムエレメント
     */
    public DiagramElement findElement(String uid);

    /**
     * <p>
     * 指定のダイアグラムエレメントに対するマウスイベントを処理します。
     * </p>
     *
     * @param element ダイアグラムエレメント
     * @param trigger マウスイベント
     */
    public void handleMouseClick(DiagramElement element, MouseEvent trigger);

    /**
     * <p>
     * ダイアグラムの要素が変更されたことを通知します。
     * </p>
     *
     * @param notifier 変更を通知した Observable
     * @param source 変更された要素
     */
    public void onElementChanged(IExObservable notifier,
                                        DiagramElement source);

    /**
     * Gets the width of the drawing canvas.
     */
    public int getCanvasWidth();

    /**
     * Gets the height of the drawing canvas.
     */
    public int getCanvasHeight();

    /**
     * 水平方向のページ分割位置を取得します。
     *
     * @return 水平方向のページ分割位置
     */
    public int[] getHorizontalBreaks();

    /**
     * 垂直方向のページ分割位置を取得します。
     *
     * @return 垂直方向のページ分割位置
     */
    public int[] getVerticalBreaks();

    /**
     * Returns the coordinate pair (x, y) as display text.
     */
    public String formatCoordinate(int x, int y);

    /**
     * Resets the view's state; what is cleared is decided by the implementing view.
     */
    public void reset();
}
