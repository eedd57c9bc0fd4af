package JP.co.obnevio.caddies.jomt.jview;

import java.io.File;

/**
 * ファイルを保持するインタフェースです。
 */
public interface FileHolder {

    /**
     * 保持しているファイルを返します。
     *
     * @return 保持しているファイル
     */
    File getFile();
}
