/*
 * Dialog that writes one requirement table to a report file, reusing the table-name, template and
 * export-path fields and the template choice buttons of ReportExportDialog. It adds a row with an
 * auto-open checkbox plus Export and Close buttons, all sending their action commands to
 * actionPerformed. The table comes from the constructor or from a chooser opened on the
 * SelectTable command. Export checks the inputs, may back up an existing report, runs
 * ExportRequirementTableCommand, saves the choices in AppContext.featureFlags and closes the
 * dialog.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jcontrol.ExportRequirementTableCommand;
import JP.co.obnevio.caddies.jomt.jsystem.AppContext;
import JP.co.obnevio.caddies.table.UModelElementTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import unnamed.MainWindow;

public class RequirementExportDialog extends ReportExportDialog {
    /**
     * The table to export; while it is null, Export stops with an error message.
     */
    private UModelElementTable selectedTable;
    
    public RequirementExportDialog(JFrame parent) {
        this(parent, null);
    }
    
    public RequirementExportDialog(JFrame parentFrame, UModelElementTable table) {
        super(parentFrame);
        selectedTable = table;
        
        // A null table leaves the name field as the base dialog set it.
        if(table != null) {
            tableNameField.setText(table.getFullName());
        }
    }
    
    @Override
    protected String getDialogTitle() {
        return getResourceString("ui.export_requirement_dialog.title.label");
    }
    
    @Override
    protected JPanel createOptionPanel() {
        JCheckBox autoOpen = new JCheckBox(getResourceString("ui.export_requirement_dialog.auto_open.label"));
        autoOpen.setActionCommand("AutoOpenDocument");
        // Starts from the saved flag; each toggle writes the new state back in actionPerformed.
        autoOpen.setSelected(AppContext.featureFlags.getBoolean("ui.export_requirement_table_report.open_document_after_export"));
        autoOpen.addActionListener(this);
        JButton export = new JButton(getResourceString("ui.export_requirement_dialog.export.label"));
        export.setActionCommand("Export");
        export.addActionListener(this);
        JButton close = new JButton(getResourceString("projectview.button.close.label"));
        close.setActionCommand("Close");
        close.addActionListener(this);
        JPanel p1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        p1.add(autoOpen);
        p1.add(export);
        p1.add(close);
        
        JPanel p2 = new JPanel(new BorderLayout());
        p2.add(new JSeparator(), BorderLayout.NORTH);
        p2.add(p1, BorderLayout.CENTER);
        return p2;
    }
    
    @Override
    protected String getTableDialogTitle() {
        return getResourceString("ui.export_requirement_dialog.table.title.label");
    }
    
    @Override
    protected String getSelectTableCommand() {
        // Must match the text actionPerformed tests for, or the chooser never opens.
        return "SelectTable";
    }
    
    @Override
    protected boolean isSelectTableEnabled() {
        return true;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // The base dialog sees every event first; each branch below handles one command and
        // returns.
        super.actionPerformed(e);
        
        if("AutoOpenDocument".equals(e.getActionCommand())) {
            JCheckBox cb = (JCheckBox)e.getSource();
            AppContext.featureFlags.setBoolean(
                    "ui.export_requirement_table_report.open_document_after_export",
                    cb.isSelected());
            return;
        }
        if("SelectTable".equals(e.getActionCommand())) {
            chooseTable();
            return;
        }
        if("Export".equals(e.getActionCommand())) {
            // Checks run in this order and stop at the first failure: a template file when the
            // default is not used, a chosen table, a non-empty report name, and a report name
            // differing from the template path. Only the report name is trimmed before that last
            // comparison.
            if(!defaultTemplateButton.isSelected()
            && templatePathField.getText().equals("")) {
                DialogUtil.showError("app", "ask_to_select_a_template.message");
                return;
            }
            if(selectedTable == null) {
                DialogUtil.showError("app", "tell_no_requirement_table_to_export.message");
                return;
            }
            String rptFileName = exportPathField.getText();
            if(rptFileName == null || rptFileName.equals("")) {
                DialogUtil.showError("app", "ask_export_name.message");
                return;
            }
            if(templateFileButton.isSelected()
            && rptFileName.trim().equals(templatePathField.getText())) {
                DialogUtil.showError("app", "tell_same_template_and_target.message");
                return;
            }
            File rptFile = new File(rptFileName);
            if(rptFile.exists()) {
                String key = "ask_overwrite_file.message";
                int ans = DialogUtil.showConfirm("app", key);
                // With Yes, report.doc becomes report.doc.bak after any older backup is deleted.
                // No or Cancel abandons the export. Any other answer goes on without renaming.
                if(ans == JOptionPane.YES_OPTION) {
                    // keep the existing report as a backup before overwriting it
                    File bakFile = new File(rptFile + ".bak");
                    if(bakFile.exists()) {
                        bakFile.delete();
                    }
                    rptFile.renameTo(bakFile);
                }
                else if(ans == JOptionPane.CANCEL_OPTION || ans == JOptionPane.NO_OPTION) {
                    return;
                }
            }
            // dispose runs only after the command returns; every validation failure above keeps
            // the dialog open.
            exportTable(rptFileName);
            
            dispose();
        }
    }
    
    /**
     * Reads the selection once the chooser has been shown. Anything other than a
     * UModelElementTable, including no selection, clears selectedTable and the shown name, so
     * Export will refuse.
     */
    private void chooseTable() {
        // Casts the active window to MainWindow; the chooser lists requirement tables from the
        // current project.
        JFrame editorFrame = ((MainWindow)AppContext.application.getWindowManager().getActiveWindow()).getFrame();
        PackageTree basetree = new PackageTree();
        RequirementTableTreeModel model = new RequirementTableTreeModel(ProjectAccessor.getCurrentProject());
        ElementTreeKit kit = new ElementTreeKit();
        String title =
            getResourceString("ui.export_requirement_dialog.package_chooser.dialog.title.label");
        ElementChooserDialog selector = new ElementChooserDialog(editorFrame, basetree, model, kit, title);
        selector.setVisible(true);
        Object obj = selector.getSelectedElement();
        if(obj instanceof UModelElementTable) {
            selectedTable = (UModelElementTable)obj;
            tableNameField.setText(selectedTable.getFullName());
        }
        else {
            selectedTable = null;
            tableNameField.setText("");
        }
    }
    
    /**
     * The default-template choice decides between the bundled template and the typed path, and the
     * command gets a one-element table list. After execution, the template choice as the text true
     * or false, the template path and the report path are stored in featureFlags. The template
     * path is stored even when the default template was used.
     */
    private void exportTable(String exportPath) {
        ExportRequirementTableCommand cmd = new ExportRequirementTableCommand();
        if(defaultTemplateButton.isSelected()) {
            cmd.setDefaultTemplate(TemplateResources.getDefaultTemplate());
        }
        else {
            cmd.setTemplatePath(templatePathField.getText());
        }
        List tables = new ArrayList();
        tables.add(selectedTable);
        cmd.setTargetTables(tables);
        cmd.setOutputPath(exportPath);
        cmd.execute();

        AppContext.featureFlags.setString(
                "requirement.template.use_default", String.valueOf(defaultTemplateButton.isSelected()));
        AppContext.featureFlags.setString(
                "requirement.template.path", templatePathField.getText());
        AppContext.featureFlags.setString("requirement.report.path", exportPath);
    }
}
