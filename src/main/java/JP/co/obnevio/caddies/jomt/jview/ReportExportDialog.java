package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.AppContext;
import JP.co.obnevio.caddies.jomt.jsystem.ApplicationContext;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import unnamed.FileChooserDialog;

/**
 * Base of the dialogs that export a table as a report from an .xls template. It holds the table,
 * template and output fields, the Browse buttons and Close; the subclass adds the export itself.
 */
public abstract class ReportExportDialog extends JDialog implements ActionListener {

    protected JTextField tableNameField = new JTextField(30);

    protected JRadioButton defaultTemplateButton;

    protected JRadioButton templateFileButton;

    protected JTextField templatePathField = new JTextField(30);

    protected JTextField exportPathField = new JTextField(30);

    private final JButton templateBrowseButton;

    /**
     * Builds the dialog and fills the template and output fields from the saved settings.
     *
     * @param parent the owner frame
     */
    public ReportExportDialog(JFrame parent) {
        super(parent, true);
        setTitle(getDialogTitle());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        tableNameField.setEditable(false);
        defaultTemplateButton = (JRadioButton) listen(
                new JRadioButton(getResourceString("ui.export_requirement_dialog.default_template.label")),
                "TemplateChoice");
        templateFileButton = (JRadioButton) listen(
                new JRadioButton(getResourceString("ui.export_requirement_dialog.template_file.label")),
                "TemplateChoice");
        ButtonGroup group = new ButtonGroup();
        group.add(defaultTemplateButton);
        group.add(templateFileButton);
        JButton tableButton = (JButton) listen(
                new JButton(getResourceString("ui.button.select.label")), getSelectTableCommand());
        tableButton.setEnabled(isSelectTableEnabled());
        templateBrowseButton = (JButton) listen(
                new JButton(getResourceString("ui.button.select.label")), "SelectTemplate");
        JButton exportBrowseButton = (JButton) listen(
                new JButton(getResourceString("ui.button.select.label")), "SelectReport");

        GridLayoutHelper grid = new GridLayoutHelper();
        JPanel fields = new JPanel(grid);
        JComponent[] cells = {new JLabel(getTableDialogTitle()), tableNameField, tableButton,
            defaultTemplateButton, templateFileButton, templatePathField, templateBrowseButton,
            new JLabel(getResourceString("ui.export_rtf_document_dialog.file_name.label")),
            exportPathField, exportBrowseButton};
        int[] columns = {1, 2, 3, 1, 1, 2, 3, 1, 2, 3};
        for (int i = 0; i < cells.length; i++) {
            grid.addComponent(cells[i], columns[i], columns[i] == 2 ? 1.0 : 0.0, false);
            fields.add(cells[i]);
        }
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(createOptionPanel(), BorderLayout.SOUTH);

        boolean useDefault = !"false".equals(
                AppContext.featureFlags.getString("requirement.template.use_default"));
        (useDefault ? defaultTemplateButton : templateFileButton).setSelected(true);
        templatePathField.setText(AppContext.featureFlags.getString("requirement.template.path"));
        exportPathField.setText(AppContext.featureFlags.getString("requirement.report.path"));
        updateTemplateFields();
        pack();
        setLocationRelativeTo(parent);
    }

    private AbstractButton listen(AbstractButton button, String command) {
        button.setActionCommand(command);
        button.addActionListener(this);
        return button;
    }

    /**
     * Returns the text of a resource key.
     *
     * @param key the resource key
     * @return the text
     */
    protected String getResourceString(String key) {
        return ApplicationContext.getInstance().getString(key);
    }

    /**
     * Handles the template choice, the Browse buttons and Close.
     *
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if ("TemplateChoice".equals(command)) {
            updateTemplateFields();
        } else if ("SelectTemplate".equals(command)) {
            String path = chooseFile(false);
            if (path != null) {
                templatePathField.setText(path);
            }
        } else if ("SelectReport".equals(command)) {
            String path = chooseFile(true);
            if (path != null) {
                exportPathField.setText(path.endsWith(".xls") ? path : path + ".xls");
            }
        } else if ("Close".equals(command)) {
            dispose();
        }
    }

    private void updateTemplateFields() {
        templatePathField.setEnabled(templateFileButton.isSelected());
        templateBrowseButton.setEnabled(templateFileButton.isSelected());
    }

    private String chooseFile(boolean save) {
        FileChooserDialog chooser = AppContext.fileDialogFactory.createFileChooser(
                AppContext.getCurrentDirectory(), getDialogTitle());
        chooser.setFilter("xls", "Excel of Microsoft Office 1997-2002");
        boolean approved = save ? chooser.showSaveDialog() : chooser.showOpenDialog();
        File file = chooser.getSelectedFile();
        if (!approved || file == null) {
            return null;
        }
        AppContext.setCurrentDirectory(file.getParent());
        return file.getAbsolutePath();
    }

    /**
     * Returns the dialog title.
     *
     * @return the title
     */
    protected abstract String getDialogTitle();

    /**
     * Creates the panel with the export options and buttons, shown at the bottom.
     *
     * @return the panel
     */
    protected abstract JPanel createOptionPanel();

    /**
     * Returns the label of the table field.
     *
     * @return the label
     */
    protected abstract String getTableDialogTitle();

    /**
     * Returns the action command of the button that chooses the table.
     *
     * @return the action command
     */
    protected abstract String getSelectTableCommand();

    /**
     * Tells whether the button that chooses the table is enabled.
     *
     * @return true when enabled
     */
    protected abstract boolean isSelectTableEnabled();
}
