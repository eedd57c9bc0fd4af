/*
 * Runs the UUID-based import command on the pair from TestModels.mergePair. The base is opened as
 * the current project, the ref is handed to the command as its source, and the merged result is
 * read back from the project's store. Modes 1 and 2 run with the headless property set. Mode 0
 * runs with it cleared and goes through the easy merge dialog, which a Swing timer clicks through.
 * The tests check which side's changes win, that additions are kept, that a failure inside the
 * merge changes nothing, that diagram boxes survive, that elements right under the root model
 * merge, and that the window still edits the project after a cancel.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import static JP.co.obnevio.caddies.TestModels.cls;
import static JP.co.obnevio.caddies.TestModels.model;
import static JP.co.obnevio.caddies.TestModels.named;
import static JP.co.obnevio.caddies.TestModels.pkg;
import static JP.co.obnevio.caddies.TestModels.sameId;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import JP.co.obnevio.caddies.TestModels;
import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.jomt.jmodel.ClassifierPresentationImp;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jsystem.SystemContext;
import JP.co.obnevio.caddies.jomt.jview.EasyMergeDialog;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAttributeImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Iterator;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.Timer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import unnamed.MainWindow;

class ImportModelByUUIDCommandTest {
    /**
     * Set by every merge, so tests that go through mergeInWindow, which returns the window, still
     * reach the merged root through project.doc.
     */
    private Project project;

    @BeforeAll
    static void headless() {
        // Set for the whole class; mergeInWindow clears it only around the merge that has to show
        // the dialog.
        System.setProperty("headless", "true");
    }

    @AfterAll
    static void withDisplay() {
        // Cleared after the class, so later test classes do not see the leftover property.
        System.clearProperty("headless");
    }

    /** Opens the base of the pair and merges its ref in the mode with the command given. */
    private EntityRoot merge(ImportModelByUUIDCommand command, int mode) {
        // Each call builds a fresh pair, so no test sees another test's merge.
        EntityRoot[] pair = TestModels.mergePair();
        ((UPackage) named(pair[1], "P")).setVersion(5);
        return merge(command, mode, pair);
    }

    private EntityRoot merge(ImportModelByUUIDCommand command, int mode, EntityRoot[] pair) {
        // Opening sets the base as the current project and SimpleUml store before the command
        // runs.
        project = TestModels.open(pair[0]);
        // The ref root is handed to the command directly, flagged as provided.
        command.sourceRoot = pair[1];
        command.sourceProvided = true;
        command.setSelectedMode(mode);
        command.execute();
        // Read back through the store rather than pair[0], because the checks concern what the
        // project holds after execute.
        return project.doc.getRoot();
    }

    private static int count(EntityRoot root, String name) {
        int n = 0;
        for (Iterator i = root.entityIterator(); i.hasNext();) {
            Object entity = i.next();
            // For example, mergePair puts a B in P on both sides under different ids, so a count
            // of 1 after the merge means the two were merged into one.
            n += entity instanceof UModelElement && name.equals(((UModelElement) entity).getNameString()) ? 1 : 0;
        }
        return n;
    }

    private static String typeOfA(EntityRoot root) {
        // Attribute a has type T in base and U in ref, so its type name shows which side's
        // property change won.
        return ((UAttributeImp) named(root, "a")).getType().getNameString();
    }

    @Test
    void takingTheOtherSideGivesItsChangesAndKeepsTheAdditionsOfBoth() {
        // Mode 2 takes the ref side.
        EntityRoot root = merge(new ImportModelByUUIDCommand(), 2);

        // A was renamed A2 in ref, so no element may still be named A.
        assertNull(named(root, "A"));
        assertEquals("P", named(root, "A2").getNamespace().getNameString());
        assertEquals("U", typeOfA(root));
        // D lies in P in base and in Q in ref; it ends in Q.
        assertEquals("Q", named(root, "D").getNamespace().getNameString());
        // E exists only in ref and is added under P.
        assertEquals("P", named(root, "E").getNamespace().getNameString());
        // An element only in the open project is kept: one-sided records resolve to keep.
        assertNotNull(named(root, "C"));
        assertEquals(1, count(root, "B"));
        // The version 5 set on ref's P in merge reached the merged P.
        assertEquals(5, ((UPackage) named(root, "P")).getVersion());
    }

    @Test
    void keepingTheOpenSideKeepsItsChangesAndAddsTheOtherSidesElements() {
        // Mode 1 keeps the open base side for changed elements.
        EntityRoot root = merge(new ImportModelByUUIDCommand(), 1);

        assertNull(named(root, "A2"));
        assertEquals("T", typeOfA(root));
        assertEquals("P", named(root, "D").getNamespace().getNameString());
        // Both one-sided elements survive: C from base and E from ref.
        assertNotNull(named(root, "C"));
        assertEquals("P", named(root, "E").getNamespace().getNameString());
        assertEquals(1, count(root, "B"));
    }

    @Test
    void aFailureInsideTheMergeLeavesTheOpenProjectAsItWas() {
        // The override throws from postMergeFix, a step run inside the merge, to check that the
        // whole merge is rolled back.
        EntityRoot root = merge(new ImportModelByUUIDCommand() {
            @Override
            protected void postMergeFix() {
                throw new IllegalStateException("broken");
            }
        }, 2);

        // Everything reads as the untouched base: A not renamed, no E, a typed T, D still in P.
        assertNotNull(named(root, "A"));
        assertNull(named(root, "E"));
        assertEquals("T", typeOfA(root));
        assertEquals("P", named(root, "D").getNamespace().getNameString());
    }

    /**
     * Merges the ref of the pair into its base, opened in a main window, through the easy merge
     * dialog: a choice (KeepBase or KeepRef) then OK, or Cancel.
     */
    private MainWindow mergeInWindow(EntityRoot[] pair, String... presses) {
        // The dialog-driven merge needs a main window registered with the view manager.
        MainWindow window = new MainWindow();
        SystemContext.viewManager.setMainWindow(window);
        // Every 50 ms, on the Swing event thread, the timer looks for a showing easy merge dialog
        // and clicks the buttons whose action commands are in presses, in the given order. The
        // timer is started before the merge call and stopped after it, so the clicks reach the
        // dialog while that call is still running.
        Timer timer = new Timer(50, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof EasyMergeDialog && w.isShowing()) {
                    for (String command : presses) {
                        ((AbstractButton) find(w, command)).doClick();
                    }
                }
            }
        });
        // Cleared so the mode 0 merge shows its dialog; it is set again right after the merge
        // returns.
        System.clearProperty("headless");
        timer.start();
        merge(new ImportModelByUUIDCommand(), 0, pair);
        timer.stop();
        System.setProperty("headless", "true");
        return window;
    }

    /**
     * Searches depth first and returns the first component whose class equals what, or the first
     * button whose action command equals what. So find(w, "OK") finds a button and find(pane,
     * JTable.class) finds a table.
     */
    private static Component find(Container container, Object what) {
        for (Component c : container.getComponents()) {
            Component found = what.equals(c.getClass()) || c instanceof AbstractButton
                    && what.equals(((AbstractButton) c).getActionCommand()) ? c
                    : c instanceof Container ? find((Container) c, what) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Eight packages each hold a diagram and two classes. Every class is drawn at x=10 in base and
     * at x=50 in ref, and the ref box takes the base box's id. After KeepRef and OK, each class
     * must have exactly one box. That box must be in the root, listed on its own diagram and at
     * x=50.
     */
    @Test
    void everyKeptBoxStaysOnItsDiagramWhateverOrderTheDroppedOwnersGo() {
        // Each run hashes its elements anew; a wrong order of the dropped owners loses boxes.
        for (int run = 0; run < 3; run++) {
            EntityRoot base = TestModels.root("M");
            EntityRoot ref = TestModels.root("M");
            sameId(model(ref), model(base));
            for (int i = 0; i < 8; i++) {
                UPackage p = pkg(base, model(base), "P" + i);
                UPackage p2 = sameId(pkg(ref, model(ref), "P" + i), p);
                UDiagram g = TestModels.diagram(base, p, "G" + i);
                // The diagrams get matching ids, so each ref box lands on the same diagram as its
                // base box.
                UDiagram g2 = sameId(TestModels.diagram(ref, p2, "G" + i), g);
                for (int k = 0; k < 2; k++) {
                    UClassifierImp c = cls(base, p, "K" + i + k);
                    TestModels.presentation(base, new ClassifierPresentationImp(), c, g).setLocation(10, 0);
                    ClassifierPresentationImp box = TestModels.presentation(ref, new ClassifierPresentationImp(),
                            sameId(cls(ref, p2, "K" + i + k), c), g2);
                    box.setLocation(50, 0);
                    // The shared id makes the two boxes one presentation with a changed location,
                    // not two separate boxes.
                    sameId(box, (UElement) c.getPresentations().get(0));
                }
            }
            mergeInWindow(new EntityRoot[] {base, ref}, "KeepRef", "OK");

            // Used only as a reference for attributesEqual; it is never added to any root.
            ClassifierPresentationImp at50 = new ClassifierPresentationImp();
            at50.setLocation(50, 0);
            EntityRoot root = project.doc.getRoot();
            // i runs over the sixteen classes: for example i=5 gives "K" + 2 + 1 = "K21" on
            // diagram "G2".
            for (int i = 0; i < 16; i++) {
                UModelElement c = named(root, "K" + i / 2 + i % 2);
                assertEquals(1, c.getPresentations().size(), c.getNameString());
                IUPresentation box = (IUPresentation) c.getPresentations().get(0);
                UDiagram g = (UDiagram) named(root, "G" + i / 2);
                // The box must be held by the root, listed by the diagram and point back to the
                // same diagram.
                assertTrue(root.contains(box) && g.getPresentations().contains(box) && box.getDiagram() == g);
                assertTrue(at50.attributesEqual((UPresentation) box));
            }
        }
    }

    /** A pair with R (renamed R2 in ref), S only in base and X only in ref, right under the root model. */
    private static EntityRoot[] rootLevelPair() {
        EntityRoot[] pair = TestModels.mergePair();
        sameId(cls(pair[1], model(pair[1]), "R2"), cls(pair[0], model(pair[0]), "R"));
        cls(pair[0], model(pair[0]), "S");
        cls(pair[1], model(pair[1]), "X");
        return pair;
    }

    @Test
    void elementsRightUnderTheRootModelMergeLikeThoseInPackages() {
        // KeepRef takes R2, drops S and adds X under the root model M.
        mergeInWindow(rootLevelPair(), "KeepRef", "OK");
        EntityRoot root = project.doc.getRoot();
        assertNotNull(named(root, "R2"));
        assertNull(named(root, "R"));
        assertNull(named(root, "S"));
        assertEquals("M", named(root, "X").getNamespace().getNameString());

        // A fresh pair with KeepBase keeps R and S and does not add X.
        mergeInWindow(rootLevelPair(), "KeepBase", "OK");
        root = project.doc.getRoot();
        assertNotNull(named(root, "R"));
        assertNotNull(named(root, "S"));
        assertNull(named(root, "X"));
    }

    @Test
    void afterACancelledMergeTheWindowEditsTheOpenProject() {
        // Only Cancel is pressed, so no choice is applied.
        MainWindow window = mergeInWindow(TestModels.mergePair(), "Cancel");
        EntityRoot root = project.doc.getRoot();
        assertNotNull(named(root, "A"));
        assertNull(named(root, "E"));
        // The first JTable found in the main window's content pane.
        JTable table = (JTable) find(window.getFrame().getContentPane(), JTable.class);
        for (int row = 0; row < table.getRowCount(); row++) {
            // The table's first column holds element names; the row showing A is renamed through
            // the table.
            if ("A".equals(table.getValueAt(row, 0))) {
                table.setValueAt("A3", row, 0);
            }
        }
        // The rename made in the window must reach the open project's root, so the window is still
        // bound to that project.
        assertNotNull(named(project.doc.getRoot(), "A3"));
    }
}
