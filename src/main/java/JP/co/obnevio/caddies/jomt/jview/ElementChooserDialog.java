package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.ApplicationContext;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Modal dialog that lets the user choose one element in a tree.
 */
public class ElementChooserDialog extends JDialog implements ActionListener {

    private final PackageTree tree;

    private Object selectedElement;

    /**
     * Builds the dialog over a tree model.
     *
     * @param owner the owner frame
     * @param tree the tree that shows the model
     * @param model the tree model of the elements to choose from
     * @param kit the renderer of the tree
     * @param title the dialog title
     */
    public ElementChooserDialog(JFrame owner, PackageTree tree, RequirementTableTreeModel model,
            ElementTreeKit kit, String title) {
        super(owner, title, true);
        this.tree = tree;
        tree.setModel(model);
        tree.setCellRenderer(kit);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (String command : new String[] {"OK", "Cancel"}) {
            JButton button = new JButton(ApplicationContext.getInstance().getString(
                    "projectview.button." + command.toLowerCase() + ".label"));
            button.setActionCommand(command);
            button.addActionListener(this);
            buttons.add(button);
        }
        getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(400, 400);
        setLocationRelativeTo(owner);
    }

    /**
     * OK takes the element of the selected node; OK and Cancel close the dialog.
     *
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e) {
        Object node = tree.getLastSelectedPathComponent();
        if ("OK".equals(e.getActionCommand()) && node != null) {
            selectedElement = ((DefaultMutableTreeNode) node).getUserObject();
        }
        dispose();
    }

    /**
     * Returns the element chosen with OK.
     *
     * @return the element, or null when nothing was chosen
     */
    public Object getSelectedElement() {
        return selectedElement;
    }
}
