package JP.co.obnevio.caddies.jomt.jview;

import java.awt.BorderLayout;
import java.awt.Frame;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal dialog to choose one string of a list; the chosen string shows in a text area.
 */
public class ChoiceDialog extends JDialog {
    /**
     * 1 when a string was chosen by a double click, 2 when the window was closed.
     */
    public int result;
    /**
     * The string selected last.
     */
    public String selectedItem;
    final JList list;
    final JTextArea textArea = new JTextArea(4, 30);

    /**
     * Creates the dialog over the given strings.
     */
    public ChoiceDialog(Frame owner, String title, String[] items) {
        super(owner, title, true);
        list = new JList(items);
        list.addListSelectionListener(new ItemSelectionHandler(this, list, textArea, items));
        list.addMouseListener(new DoubleClickHandler(this, list, textArea, items));
        addWindowListener(new WindowCloseHandler(this));
        textArea.setEditable(false);
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        getContentPane().add(new JScrollPane(textArea), BorderLayout.SOUTH);
        pack();
    }
}
