/*
 * Clicking Validate runs check on the current project's root and fills the list with one line per
 * reference that points outside that root, or with a single none line when nothing was reported.
 * check first gathers every entity of the root into an identity set. It then reads, for each
 * entity, the references its types expose and passes each one to report, which formats a message
 * for the handler. The set and the handler are fields shared by check and report, so check must
 * set both before any report call.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.golf.util.MessageHandler;
import JP.co.obnevio.caddies.jomt.jsystem.ApplicationContext;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociationEnd;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElementOwnership;
import JP.co.obnevio.caddies.uml.Foundation.Core.UGeneralization;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Checks the open project's model on request and lists every reference that does not resolve
 * inside the project's root.
 */
public class ValidationPanel extends JPanel implements ActionListener {
    /**
     * The lines of the last check.
     */
    final DefaultListModel lines = new DefaultListModel();
    /**
     * The entities of the root under check, compared by object identity: an element that is equal
     * to a root entity but is not the same object still counts as unresolved.
     */
    private Set known;
    /**
     * Where report sends its messages; check sets it for each run.
     */
    private MessageHandler handler;

    /**
     * Creates the panel with its Validate button and result list.
     */
    public ValidationPanel() {
        super(new BorderLayout());
        JButton button = new JButton(getString("projectview.validation.validate.label"));
        button.setActionCommand("validate");
        button.addActionListener(this);
        add(button, BorderLayout.NORTH);
        add(new JScrollPane(new JList(lines)), BorderLayout.CENTER);
    }

    /**
     * Checks the open project's root and lists what was found.
     */
    public void actionPerformed(ActionEvent e) {
        MessageCollector collector = new MessageCollector();
        check(ProjectAccessor.getCurrentProject().doc.getRoot(), collector);
        // The list is cleared only after check returns, so an exception in check leaves the
        // previous result shown.
        lines.clear();
        for (Object line : collector.getMessages()) {
            lines.addElement(line);
        }
        // The collector's lines come first, and the none line is appended only when the collector
        // recorded no error.
        if (!collector.hasErrors()) {
            lines.addElement(getString("projectview.validation.none"));
        }
    }

    /**
     * Reports to the handler every reference of an entity of the root to an object not in it.
     */
    void check(EntityRoot root, MessageHandler handler) {
        // The entities are copied into a list because they are walked twice, once to fill the set
        // and once to check them, and an iterator can be consumed only once.
        List entities = new ArrayList();
        for (Iterator it = root.entityIterator(); it.hasNext();) {
            entities.add(it.next());
        }
        known = Collections.newSetFromMap(new IdentityHashMap());
        known.addAll(entities);
        this.handler = handler;
        for (Object entity : entities) {
            if (entity instanceof UModelElement) {
                report(entity, "owner", ((UModelElement) entity).getNamespace());
                report(entity, "ownership", ((UModelElement) entity).getNamespaceOwnership());
            }
            if (entity instanceof UElementOwnership) {
                report(entity, "owned element", ((UElementOwnership) entity).getOwnedElement());
                report(entity, "owner", ((UElementOwnership) entity).getNamespace());
            }
            if (entity instanceof IUPresentation) {
                report(entity, "model", ((IUPresentation) entity).getModel());
                report(entity, "diagram", ((IUPresentation) entity).getDiagram());
            }
            if (entity instanceof UAssociation) {
                for (Object end : ((UAssociation) entity).getConnections()) {
                    report(entity, "end", ((UAssociationEnd) end).getType());
                }
            }
            if (entity instanceof UGeneralization) {
                report(entity, "end", ((UGeneralization) entity).getSupertype());
                report(entity, "end", ((UGeneralization) entity).getSubtype());
            }
            if (entity instanceof UDependency) {
                // Clients and suppliers go into a new list, so addAll never touches the collection
                // that getClient returned; both kinds are reported with the role end.
                List ends = new ArrayList(((UDependency) entity).getClient());
                ends.addAll(((UDependency) entity).getSupplier());
                for (Object end : ends) {
                    report(entity, "end", end);
                }
            }
        }
    }

    private void report(Object entity, String role, Object target) {
        // A null reference counts as unset and is not reported; only a non-null target outside the
        // root is reported.
        if (target != null && !known.contains(target)) {
            handler.addError(MessageFormat.format(getString("projectview.validation.unresolved"),
                    describe(entity), role, describe(target)));
        }
    }

    private static String describe(Object o) {
        String name = o instanceof UModelElement ? ((UModelElement) o).getNameString() : "";
        // Objects that are not model elements get an empty name, so they and unnamed elements fall
        // back to the simple class name; for example, an element named Order with id 7 gives Order
        // (7).
        if (name == null || name.isEmpty()) {
            name = o.getClass().getSimpleName();
        }
        // Any object described must be an IUPresentation or a UElement, or the cast throws
        // ClassCastException.
        String id = o instanceof IUPresentation ? ((IUPresentation) o).getId() : ((UElement) o).getId();
        return name + " (" + id + ")";
    }

    private static String getString(String key) {
        return ApplicationContext.getInstance().getString(key);
    }
}
