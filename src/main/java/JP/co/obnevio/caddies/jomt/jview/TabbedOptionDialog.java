package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.ApplicationContext;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Modal options dialog with tabs of settings and OK, Apply and Cancel buttons.
 */
public abstract class TabbedOptionDialog extends JDialog implements ActionListener {
    protected JTabbedPane tabbedPane;
    private final JButton applyButton;

    /**
     * Builds the dialog with the tabs that createTabbedPane gives.
     */
    public TabbedOptionDialog(Frame frame) {
        super(frame, true);
        tabbedPane = createTabbedPane();
        JPanel buttons = new JPanel();
        buttons.add(button("projectview.button.ok.label", "OK"));
        applyButton = button("projectview.button.apply.label", "Apply");
        buttons.add(applyButton);
        buttons.add(button("projectview.button.cancel.label", "Cancel"));
        getContentPane().add(tabbedPane, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(frame);
    }

    private JButton button(String key, String command) {
        JButton button = new JButton(ApplicationContext.getInstance().getString(key));
        button.setActionCommand(command);
        button.addActionListener(this);
        return button;
    }

    /**
     * Marks the values as changed or not; Apply is enabled only while they are changed.
     */
    public void setModified(boolean modified) {
        applyButton.setEnabled(modified);
    }

    /**
     * Handles OK (apply and close), Apply and Cancel (close).
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if ("OK".equals(command) || "Apply".equals(command)) {
            applyValues();
            setModified(false);
        }
        if ("OK".equals(command) || "Cancel".equals(command)) {
            setVisible(false);
            dispose();
        }
    }

    /**
     * Builds one tab from the option definition resource named key + ".properties": "title" is
     * the tab's text, "keys" lists the settings, each setting's value is its default and
     * "setting.label" its text.
     */
    protected JTabbedPane buildTabbedPane(String key) {
        Properties definition = new Properties();
        try (InputStream in = getClass().getResourceAsStream(
                "/JP/co/obnevio/caddies/jomt/resources/" + key + ".properties")) {
            definition.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JTabbedPane pane = new JTabbedPane();
        pane.addTab(definition.getProperty("title"), new OptionTabPanel(this, definition));
        return pane;
    }

    protected abstract JTabbedPane createTabbedPane();
    protected abstract void applyValues();
}
