package JP.co.obnevio.caddies.jomt.jview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public abstract class ReportExportDialog extends JDialog implements ActionListener {
    public ReportExportDialog(JFrame parent) {
    }
    protected JTextField tableNameField;
    protected JRadioButton defaultTemplateButton;
    protected JRadioButton templateFileButton;
    protected JTextField templatePathField;
    protected JTextField exportPathField;
    protected String getResourceString(String key) {
        return null;
    }
    public void actionPerformed(ActionEvent e) {
    }
    protected abstract String getDialogTitle();
    protected abstract JPanel createOptionPanel();
    protected abstract String getTableDialogTitle();
    protected abstract String getSelectTableCommand();
    protected abstract boolean isSelectTableEnabled();
}
