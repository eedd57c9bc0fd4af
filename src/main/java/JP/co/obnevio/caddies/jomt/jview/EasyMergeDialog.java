/*
 * A single shared dialog that offers one choice, keep the base side or the reference side, and
 * applies it to every merge element at once. getInstance builds the dialog only when none exists,
 * and disposeInstance clears it, so the list and roots passed in count only on the first call
 * after a dispose. OK saves preferences and applies the radio choice through applyToAll; Cancel
 * changes nothing; approve applies the keep-base value without reading the radio buttons. Each of
 * these three then hides the dialog and disposes both this singleton and the one held by
 * MergeDialogFactory.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.jomt.jsystem.ApplicationContext;
import JP.co.obnevio.caddies.jomt.jsystem.SystemSettings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * 簡易マージダイアログです。
 *
 *
 */
public class EasyMergeDialog extends MergeDialogBase {

    /**
     * Null until getInstance runs and set back to null by disposeInstance, so the next getInstance
     * call builds a fresh dialog.
     */
    private static MergeDialogBase instance;

    /**
     * <p>
     * ファクトリーメソッド。
     * </p>
     *
     * @param mainFrame メインフレーム
     * @param mergeElements マージ要素のリスト
     * @param baseRoot 既設
     * @param refRoot 新設
     * @param mergeMode マージモード
     */
    public static MergeDialogBase getInstance(JFrame mainFrame,
            List mergeElements, EntityRoot baseRoot, EntityRoot refRoot,
                                          boolean mergeMode) {
        // A second call before disposeInstance returns the existing dialog with its original
        // elements and roots, and ignores the new arguments.
        if (instance == null) {
            instance = new EasyMergeDialog(mainFrame, mergeElements,
                                                   baseRoot, refRoot, mergeMode);
        }
        return instance;
    }

    /**
     * <p>
     * インスタンスを破棄します。
     * </p>
     *
     */
    public static void disposeInstance() {
        // The null check makes repeated calls harmless; OK, Cancel, approve and an approved detail
        // dialog can all reach this.
        if ( instance != null ) {
            instance.dispose();
            instance = null;
        }
    }

    /**
     * コンストラクタ
     */
    private EasyMergeDialog(JFrame frame, List mergeElements,
            EntityRoot baseRoot, EntityRoot refRoot, boolean mergeMode) {
        super(frame, mergeElements, baseRoot, refRoot, mergeMode);
    }

    /* (非 Javadoc)
     * @see JP.co.obnevio.caddies.jomt.jview.MergeDialogBase#layoutComponents()
     */
    protected void layoutComponents() {
        JPanel choicePanel = createChoicePanel();
        JPanel buttons = createButtonPanel();

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(choicePanel, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);

        getContentPane().add(panel);
    }

    /**
     * Stays null until createChoicePanel runs, and isKeepBaseSelected dereferences it, so OK and
     * isMergeKeepBase need the layout to have been built first.
     */
    private ButtonGroup buttonGroup;

    private JButton detailButton;

    private JPanel createChoicePanel() {
        JPanel panel = null;
        JLabel label = new JLabel(
            localize("ui.easy_merge_dialog.choose_merge.label"));

        JRadioButton keepBase = new
            JRadioButton(localize("ui.easy_merge_dialog.button." +
                                  "easy_merge_keep_base.label"));
        // isKeepBaseSelected reads this command back from the group's selected model, so the
        // string must stay equal to "KeepBase".
        keepBase.setActionCommand("KeepBase");

        JRadioButton keepRef = new
            JRadioButton(localize("ui.easy_merge_dialog.button." +
                                  "easy_merge_keep_reference.label"));
        keepRef.setActionCommand("KeepRef");

        buttonGroup = new ButtonGroup();
		buttonGroup.add(keepBase);
        buttonGroup.add(keepRef);

        // Selecting one button up front means the group has a selected model for getSelection() to
        // return even if the user never clicks.
        keepRef.setSelected(true); // 初期値

        // レイアウト
        panel = new JPanel(new GridLayout(3, 1));
        panel.add(label);
        panel.add(keepBase);
        panel.add(keepRef);

        return panel;
    }

    private JPanel createButtonPanel() {
        JPanel panel = new JPanel(new GridLayout());

        JButton ok = new JButton(localize(
                                     "projectview.button.ok.label"));
        ok.setToolTipText(localize(
                              "projectview.button.ok.tooltip"));
        ok.setActionCommand("OK");
        ok.addActionListener(this);

        JButton cancel = new JButton(localize(
                                         "projectview.button.cancel.label"));
        cancel.setToolTipText(localize(
                                  "projectview.button.cancel.tooltip"));
        cancel.setActionCommand("Cancel");
        cancel.addActionListener(this);

        // When the flag is off, detailButton stays null and is never added, so the
        // ShowFlexibleMergeDialog command cannot arise.
        boolean showDetail =
            SystemSettings.properties.isEnabled("jude.merge.detail.support");
        if (showDetail) {
            detailButton = new JButton(localize(
                                           "projectview.button.detail.label"));
            detailButton.setToolTipText(
                localize(
                    "projectview.button.detail.tooltip"));
            detailButton.setActionCommand("ShowFlexibleMergeDialog");
            detailButton.addActionListener(this);
        }

        // Right-to-left layouts swap OK and Cancel; the detail button is added last in both
        // orders.
        if (ApplicationContext.isRightToLeft()) {
            panel.add(cancel);
            panel.add(ok);
        } else {
            panel.add(ok);
            panel.add(cancel);
        }

        if (showDetail) {
            panel.add(detailButton);
        }

        return panel;
    }

    /* (非 Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed
     *                                          (java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent evt) {
        String command = evt.getActionCommand();

        // The choice is read from the radio buttons and applied before the dialog is hidden and
        // disposed, and result is set first.
        if ("OK".equals(command)) {
            savePreferences();
            applyToAll(isKeepBaseSelected());
            this.result = true;
			this.setVisible(false);
			disposeInstance();
            MergeDialogFactory.disposeInstance();

        } else if ("Cancel".equals(command)) {
            // Cancel leaves every element as it was.
            this.result = false;
			this.setVisible(false);
			disposeInstance();
            MergeDialogFactory.disposeInstance();

        } else if ("ShowFlexibleMergeDialog".equals(command)) {
            // Pressing Detail does not close this dialog by itself; that happens only when the
            // flexible dialog is approved.
            showFlexibleMergeDialog();
        }
    }

    /**
     * <p>
     * このダイアログを承認します。
     * </p>
     *
     */
    public void approve() {
    	// Passes true, the same value OK passes when KeepBase is chosen, and skips
    	// savePreferences.
    	applyToAll(true);
    	this.result = true;
		this.setVisible(false);
		disposeInstance();
        MergeDialogFactory.disposeInstance();
    }

    private void showFlexibleMergeDialog() {
        // The flexible dialog works on the same element list and roots, so its choices change the
        // same DiffItem objects.
        MergeDialogBase dlg = MergeDialogFactory.getInstance(
                (JFrame) getParent(), this.elements, this.baseRoot,
                this.referenceRoot, this.easyMode);
        dlg.setTitle(ApplicationContext.getResources().getString(
                "ui.flexible_merge_dialog.title"));
        dlg.setVisible(true);
        // The flexible dialog's approval is read right after setVisible returns; if it was not
        // approved, this dialog's singleton is kept.
        this.result = dlg.isApproved();
        if (this.result) {
            disposeInstance();
        }
    }

    /**
     * <p>
     * 要素の状態を変更します。
     * </p>
     *
     * @param selected true: 既設/selected
     */
    private void applyToAll(boolean selected) {

        // Items are visited in the order orderWithContainment returns, not in list order, and each
        // update is given the full element list.
        List list = DiffItem.orderWithContainment(this.elements);

        for (Iterator i = list.iterator(); i.hasNext();) {
            DiffItem element = (DiffItem) i.next();
            // Easy mode lets each item update itself; otherwise applyToItem filters out disabled,
            // forced and non-editable items.
            if (this.easyMode) {
                element.updateSelection(selected, this.elements);
            } else {
                applyToItem(element, selected);
            }
        }
    }

    /**
     * <p>
     * 「既設」のラジオボタンがセレクトされているかを評価します。
     * </p>
     *
     * @return セレクトされている場合は true
     */
    private boolean isKeepBaseSelected() {
        String command = buttonGroup.getSelection().getActionCommand();
        return "KeepBase".equals(command);
    }

    /**
     * <p>
     * elementの状態を設定します。
     * </p>
     *
     * @param element DiffItem
     * @param selected true:selected
     */
    private void applyToItem(DiffItem element, boolean selected) {
        // Disabled items keep their current selection.
        if (!element.isEnabled()) {
            return;
        }

        boolean isSelected = selected;
        // Example: choice true on a forced item whose default is false gives isSelected false,
        // whatever the user picked.
        if (element.isForced() || !element.isEditable()) {
            // 強制マージ、または編集不可の場合は既定値を使う
            isSelected = element.isDefaultValue();
        }

        // Only a real change calls setSelected and collectSurviving, so items already in the
        // target state cost nothing.
        if (isSelected != element.isSelected()) {
            element.setSelected(isSelected);
            element.collectSurviving(this.elements);
        }
    }

    /* (非 Javadoc)
     * @see JP.co.obnevio.caddies.jomt.jview.MergeDialogBase#getDefaultSize()
     */
    protected Dimension getDefaultSize() {
        // Default width 400 and height 150.
        return new Dimension(400, 150);
    }

    /* (非 Javadoc)
     * @see JP.co.obnevio.caddies.jomt.jview.MergeDialogBase#getPreferenceKeys()
     */
    protected String[] getPreferenceKeys() {
        // Keys come in the order width, height, x, y.
        String[] keys = {
            "ui.easyMergeDialog.size.width",
            "ui.easyMergeDialog.size.height",
            "ui.easyMergeDialog.location.x",
            "ui.easyMergeDialog.location.y"
        };
        return keys;
    }

    /* (非 Javadoc)
     * @see JP.co.obnevio.caddies.jomt.jview.MergeDialogBase#isMergeKeepBase()
     */
    public boolean isMergeKeepBase() {
        // Reports the current radio choice, whether or not OK has been pressed.
        return isKeepBaseSelected();
    }
}
