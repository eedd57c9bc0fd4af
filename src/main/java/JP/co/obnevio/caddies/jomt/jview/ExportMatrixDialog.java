/*
 * A modal dialog that lets the user choose and order matrices in a MatrixSelectionPanel, pick an
 * .xls path and export them with MatrixToExcelCommand. One shared instance is built lazily by
 * getInstance and refreshed on every call. All buttons and the checkbox send their action commands
 * to actionPerformed, which validates the selection and the path, asks before overwriting, runs
 * the export and closes. Feature flags remember the last export path and the auto-open choice
 * between uses.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jcontrol.MatrixToExcelCommand;
import JP.co.obnevio.caddies.jomt.jsystem.AppContext;
import JP.co.obnevio.caddies.jomt.jsystem.ApplicationContext;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import unnamed.FileChooserDialog;
import JP.co.obnevio.caddies.jomt.jview.FilePathField;

public class ExportMatrixDialog extends JDialog implements ActionListener {

    /**
     * Created by createMatrixPanel during construction. getInstance and every button action rely
     * on it being set.
     */
    private MatrixSelectionPanel matrixSelection;

    private FilePathField pathField = null;

    private JButton browseButton = null;

    private JCheckBox autoOpenCheckBox = null;

    /**
     * Built once with the first frame passed in. Later calls with another frame still get the
     * dialog owned by the first one.
     */
    private static ExportMatrixDialog instance;
    
    public ExportMatrixDialog(JFrame frame) {
        super(frame, true);

        // The selection panel is built before the bottom panel, and the bottom panel creates
        // pathField and autoOpenCheckBox. So every field exists before the dialog is shown.
        Container selectionPanel = createSelectionPanel();

        JPanel bottomPanel = createBottomPanel();

        // レイアウトを決定する
        Container c = getContentPane();
        c.setLayout(new BorderLayout());
        c.add(selectionPanel, BorderLayout.CENTER);
        c.add(bottomPanel, BorderLayout.SOUTH);

        // setSize after pack replaces the packed size with a fixed 700 by 500 window.
        pack();
        setTitle(translate("ui.export_matrix_dialog.title.label"));
        setSize(700, 500);
        setLocationRelativeTo(frame);
    }

    public static ExportMatrixDialog getInstance(JFrame frame) {
        if (instance == null) {
            instance = new ExportMatrixDialog(frame);
        }
        // Refreshing on every call brings the list up to date even when the dialog is reused.
        // Close only disposes it, and a disposed Swing window can be shown again.
        instance.matrixSelection.refresh();
        return instance;
    }

    private JPanel createFilePanel() {
        pathField = new FilePathField();
        // The field starts with the last used export path, or the default when none is stored.
        pathField.setText(defaultExcelPath());
        browseButton = new JButton(translate("ui.button.select.label"));
        browseButton.setActionCommand("SelectReport");
        browseButton.addActionListener(this);

        GridLayoutHelper gridHelper = new GridLayoutHelper();
        JPanel filePanel = new JPanel(gridHelper);
        // Each component is registered with gridHelper and then added to the panel in the same
        // order.
        JLabel emptyLabel1 = new JLabel();
        gridHelper.addComponent(emptyLabel1, 1, 1.0, false);
        filePanel.add(emptyLabel1);

        JLabel emptyLabel2 = new JLabel();
        gridHelper.addComponent((emptyLabel2), 1, 1.0, false);
        filePanel.add(emptyLabel2);

        JLabel emptyLabel3 = new JLabel();
        gridHelper.addComponent((emptyLabel3), 1, 1.0, false);
        filePanel.add(emptyLabel3);
        
        JLabel saveAsFileLabel = new JLabel(
                translate("ui.export_rtf_document_dialog.file_name.label"));
        gridHelper.addComponent(saveAsFileLabel, 1, 1.0, false);
        filePanel.add(saveAsFileLabel);

        gridHelper.addComponent(pathField, 2, 3.0, false);
        filePanel.add(pathField);

        gridHelper.addComponent(browseButton, 3, 1.0, false);
        filePanel.add(browseButton);

        return filePanel;
    }

    private String defaultExcelPath() {
        String path = AppContext.featureFlags.getString("matrix.excel.path"); 
        if (path == null || path.equals("")) {
            // Example: with no stored path and a base directory of "/work", the default is
            // "/work/CRUDs.xls" on a system whose separator is "/".
            path = AppContext.getBaseDirectory() + File.separator
                    + "CRUDs" + ".xls";
        }
        return path;
    }

    private JPanel createSelectionPanel() {
        JPanel matrixPanel = createMatrixPanel();

        JPanel selectButtons = createSelectButtons();

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(BorderLayout.CENTER, matrixPanel);
        panel.add(BorderLayout.SOUTH, selectButtons);
        return panel;
    }

    private JPanel createMatrixPanel() {
        matrixSelection = new MatrixSelectionPanel(true);
        return matrixSelection;
    }

    private JPanel createSelectButtons() {
        JButton selectAll = new JButton(
                translate("projectview.button.select_all.label"));
        // These command strings must match the ones actionPerformed tests, or the button does
        // nothing.
        selectAll.setActionCommand("SelectAll");
        selectAll.addActionListener(this);

        JButton deselectAll = new JButton(
                translate("projectview.button.deselect_all.label"));
        deselectAll.setActionCommand("UnSelectAll");
        deselectAll.addActionListener(this);

        JButton upButton = new JButton(
                translate("projectview.button.up.label"));
        upButton.setActionCommand("Up");
        upButton.addActionListener(this);

        JButton downButton = new JButton(
                translate("projectview.button.down.label"));
        downButton.setActionCommand("Down");
        downButton.addActionListener(this);

        JPanel result = new JPanel(new FlowLayout(FlowLayout.LEFT));
        result.add(selectAll);
        result.add(deselectAll);
        result.add(upButton);
        result.add(downButton);
        return result;
    }

    private JPanel createBottomPanel() {
        autoOpenCheckBox = new JCheckBox(
                translate("ui.export_entity_dialog.auto_open.label"));
        autoOpenCheckBox.setActionCommand("AutoOpenDocument");
        // The checkbox starts from the stored preference, and actionPerformed writes each change
        // back to it.
        autoOpenCheckBox.setSelected(AppContext.featureFlags.getBoolean(
                "ui.export_matrix_excel.open_document_after_export"));
        autoOpenCheckBox.addActionListener(this);
        JButton exportButton = new JButton(
                translate("ui.export_rtf_document_dialog.create.label"));
        exportButton.setActionCommand("Export");
        exportButton.addActionListener(this);

        JButton closeButton = new JButton(
                translate("projectview.button.close.label"));
        closeButton.setActionCommand("Close");
        closeButton.addActionListener(this);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(autoOpenCheckBox);
        buttonPanel.add(exportButton);
        buttonPanel.add(closeButton);

        JPanel buttonSeparatorPanel = new JPanel(new BorderLayout());
        buttonSeparatorPanel.add(BorderLayout.NORTH, new JSeparator());
        buttonSeparatorPanel.add(BorderLayout.CENTER, buttonPanel);

        // The file panel sits between two separators, above the checkbox and the buttons.
        JPanel filePanel = createFilePanel();

        JPanel bottomPanel = new JPanel(new BorderLayout());
        bottomPanel.add(BorderLayout.NORTH, new JSeparator());
        bottomPanel.add(BorderLayout.CENTER, filePanel);
        bottomPanel.add(BorderLayout.SOUTH, buttonSeparatorPanel);
        return bottomPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // A checkbox click also reaches the command checks below. Its command "AutoOpenDocument"
        // matches none of them, so storing the flag is its only effect.
        if (e.getSource() == autoOpenCheckBox) {
            AppContext.featureFlags.setBoolean(
                    "ui.export_matrix_excel.open_document_after_export",
                    autoOpenCheckBox.isSelected());
        }

        if ("SelectAll".equals(e.getActionCommand())) {
            matrixSelection.selectAll();
        } else if ("UnSelectAll".equals(e.getActionCommand())) {
            matrixSelection.deselectAll();
        } else if ("Up".equals(e.getActionCommand())) {
            matrixSelection.moveUp();
        } else if ("Down".equals(e.getActionCommand())) {
            matrixSelection.moveDown();
        } else if ("Close".equals(e.getActionCommand())) {
            setVisible(false);
            dispose();
        } else if ("SelectReport".equals(e.getActionCommand())) {
            selectFilePath();
        } else if ("Export".equals(e.getActionCommand())) {
            // With nothing selected, a warning is shown and the dialog stays open.
            if (matrixSelection.getSelectedItems() == null
                    || matrixSelection.getSelectedItems().isEmpty()) {
                DialogUtil.showWarning("app",
                        "tell_no_matrix_to_export.message");
                return;
            }

            String completeName = pathField.getText();
            // An empty path warns and keeps the dialog open for another try.
            if (completeName == null || completeName.equals("")) {
                DialogUtil.showWarning("app",
                        "ask_export_name.message");
                return;
            }

            // もしファイルがあったら上書き確認ダイアログを出す
            java.io.File file = new java.io.File(completeName);
            if (file.exists()) {
                int overWrite = DialogUtil.showConfirm(
                        "app", "ask_overwrite_file.message");
                // Yes moves the existing file to "<name>.bak", replacing any older backup.
                // No and Cancel cancel the export. Any other answer exports without a backup.
                if (overWrite == JOptionPane.YES_OPTION) {
                    // バックアップする
                    String fileName = file + ".bak";
                    // The backup name appends to the path exactly as typed: "out/CRUDs.xls" is
                    // backed up as "out/CRUDs.xls.bak".
                    File bakFile = new java.io.File(fileName);
                    if (bakFile.exists()) {
                        bakFile.delete();
                    }
                    file.renameTo(bakFile);
                } else if (overWrite == JOptionPane.CANCEL_OPTION
                        || overWrite == JOptionPane.NO_OPTION) {
                    return;
                }
            }
            // After exportMatrix returns, the dialog hides and is disposed. The shared instance
            // stays for the next getInstance call.
            exportMatrix(completeName);

            setVisible(false);
            dispose();
        }
    }

    /**
     * マトリックスを出力する。
     * 
     * @param filePath 保存ファイルのフルパス
     */
    private void exportMatrix(String filePath) {
        // The items keep the order set with Up and Down in the selection panel.
        List items = matrixSelection.getSelectedItems();
        MatrixToExcelCommand command = new MatrixToExcelCommand();
        command.setFilePath(filePath);
        command.setItems(items);
        command.execute();
        
        // The path is stored only after execute returns, so the next default path proposes this
        // file.
        AppContext.featureFlags.setString("matrix.excel.path", filePath);
    }

    private void selectFilePath() {
        String filePath = openFileChooser(true);

        // A cancelled chooser returns null and leaves the typed path unchanged.
        if (filePath == null) {
            return;
        }

        pathField.setText(filePath);
    }

    private String openFileChooser(boolean openOrSave) {
        FileChooserDialog fileChooser = showFileChooser(openOrSave);
        if (fileChooser == null) {
            return null;
        }

        File file = fileChooser.getSelectedFile();
        if (file == null) {
            return null;
        }

        String filePath = file.getAbsolutePath();
        // The chosen folder becomes the starting directory for the next file chooser.
        AppContext.setCurrentDirectory(file.getParent());
        // The extension is added when missing: "/work/report" becomes "/work/report.xls".
        if (!filePath.endsWith(getFileExtension())) {
            return filePath + getFileExtension();
        }

        return filePath;
    }

    private FileChooserDialog showFileChooser(boolean openOrSave) {
        String currentDirectory = AppContext.getCurrentDirectory();
        FileChooserDialog fileChooser = AppContext.fileDialogFactory
                .createFileChooser(currentDirectory, "open file");
        // Save mode adds the filter and makes it current before showing a save dialog. Open mode
        // only sets the filter. Either way, a false result from the dialog means the user
        // cancelled, and null is returned.
        if (!openOrSave) {
            fileChooser.addFilter(getFileExtensionName(),
                    getFileTypeDescription());
            fileChooser.setFilter(getFileExtensionName(),
                    getFileTypeDescription());
            if (!fileChooser.showSaveDialog()) {
                return null;
            }
        } else {
            fileChooser.setFilter(getFileExtensionName(),
                    getFileTypeDescription());
            if (!fileChooser.showOpenDialog()) {
                return null;
            }
        }

        return fileChooser;
    }

    /**
     * getFileExtension must stay equal to "." plus getFileExtensionName, since one builds file
     * names and the other drives the chooser filter.
     */
    protected String getFileExtension() {
        return ".xls";
    }

    protected String getFileExtensionName() {
        return "xls";
    }

    protected String getFileTypeDescription() {
        return "Excel of Microsoft Office 1997-2002";
    }

    /**
     * A missing resource key is returned as it is, so the label shows the key itself instead of
     * failing.
     */
    private static String translate(String key) {
        try {
            return ApplicationContext.getInstance().getString(key);
        } catch (MissingResourceException ex) {
            return key;
        }
    }
}
