/*
 * Builds the comparison-print options dialog from the "basic.printcompare.print" tab set and
 * writes the edited values into the feature flags. create stores the new dialog in a static field,
 * loads current values into every tab panel, and clears the modified flag so the freshly loaded
 * values do not count as edits. applyValues works through that static field: for each panel it
 * copies every key and value into SystemSettings.featureFlags, saves, reloads the panel and lays
 * it out again.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.SystemSettings;

import java.awt.Frame;
import java.util.Map;
import java.util.Set;

import javax.swing.JTabbedPane;

/**
 * 比較プリントダイアログ表示クラス。
 */
public class ComparePrintDialog extends TabbedOptionDialog {

    /**
     * Overwritten by each create call, so applyValues always acts on the panels of the most
     * recently created dialog.
     */
    private static ComparePrintDialog instance;

    /**
     * ダイアログを生成する。
     *
     * @param frame 親フレーム。
     * @return 生成したダイアログ。
     */
    public static ComparePrintDialog create(Frame frame) {
        instance = new ComparePrintDialog(frame);
        // 各パネルに現在の値を反映する。
        for (int i = 0; i < instance.tabbedPane.getComponentCount(); i++) {
            OptionTabPanel panel = (OptionTabPanel) instance.tabbedPane
                    .getComponent(i);
            panel.reload();
        }
        // Reloading the panels may mark the dialog as modified, so the flag is reset after they
        // have all been loaded.
        instance.setModified(false);
        return instance;
    }

    /**
     * コンストラクタ。
     *
     * @param frame 親フレーム。
     */
    protected ComparePrintDialog(Frame frame) {
        super(frame);
    }

    /**
     * 比較印刷用のタブを生成する。
     *
     * @return JTabbedPane。
     */
    @Override
    protected JTabbedPane createTabbedPane() {
        return buildTabbedPane("basic.printcompare.print");
    }

    /**
     * 各パネルの値を設定に保存する。
     */
    @Override
    protected void applyValues() {
        // 保存する。
        for (int i = 0; i < instance.tabbedPane.getComponentCount(); i++) {
            OptionTabPanel panel = (OptionTabPanel) instance.tabbedPane
                    .getComponent(i);
            // 値を取得し、フィーチャーフラグに設定する。
            Map model = panel.getValues();
            Set keys = model.keySet();
            for (String key:(Set<String>)keys) {
                // Values are passed on as the panel reports them, keyed by the panel's own key
                // strings.
                SystemSettings.featureFlags.setValue(key, model.get(key));
            }
            // Saving happens once per panel rather than once after the loop, so the settings are
            // written as many times as there are tabs.
            SystemSettings.featureFlags.save();
            // パネルを更新する。
            panel.reload();

            doLayout();
            panel.doLayout();
            repaint();
        }
    }

}
