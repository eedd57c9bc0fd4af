package JP.co.obnevio.caddies.jomt.jview;

import unnamed.ViewComponent;

/**
 * ビュー部品を示すマーカーインターフェース。
 */
public interface JviewMarker extends ViewComponent {
}
