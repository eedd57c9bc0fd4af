package JP.co.obnevio.caddies.jomt.jcontrol;

import static JP.co.obnevio.caddies.TestModels.named;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import JP.co.obnevio.caddies.TestModels;
import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAttributeImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;
import java.util.Iterator;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ImportModelByUUIDCommandTest {
    private Project project;

    @BeforeAll
    static void headless() {
        System.setProperty("headless", "true");
    }

    @AfterAll
    static void withDisplay() {
        System.clearProperty("headless");
    }

    /** Opens the base of the pair and merges its ref in the mode with the command given. */
    private EntityRoot merge(ImportModelByUUIDCommand command, int mode) {
        EntityRoot[] pair = TestModels.mergePair();
        ((UPackage) named(pair[1], "P")).setVersion(5);
        project = TestModels.open(pair[0]);
        command.sourceRoot = pair[1];
        command.sourceProvided = true;
        command.setSelectedMode(mode);
        command.execute();
        return project.doc.getRoot();
    }

    private static int count(EntityRoot root, String name) {
        int n = 0;
        for (Iterator i = root.entityIterator(); i.hasNext();) {
            Object entity = i.next();
            n += entity instanceof UModelElement && name.equals(((UModelElement) entity).getNameString()) ? 1 : 0;
        }
        return n;
    }

    private static String typeOfA(EntityRoot root) {
        return ((UAttributeImp) named(root, "a")).getType().getNameString();
    }

    @Test
    void takingTheOtherSideGivesItsChangesAndKeepsTheAdditionsOfBoth() {
        EntityRoot root = merge(new ImportModelByUUIDCommand(), 2);

        assertNull(named(root, "A"));
        assertEquals("P", ((UModelElement) named(root, "A2")).getNamespace().getNameString());
        assertEquals("U", typeOfA(root));
        assertEquals("Q", named(root, "D").getNamespace().getNameString());
        assertEquals("P", named(root, "E").getNamespace().getNameString());
        // An element only in the open project is kept: one-sided records resolve to keep.
        assertNotNull(named(root, "C"));
        assertEquals(1, count(root, "B"));
        assertEquals(5, ((UPackage) named(root, "P")).getVersion());
    }

    @Test
    void keepingTheOpenSideKeepsItsChangesAndAddsTheOtherSidesElements() {
        EntityRoot root = merge(new ImportModelByUUIDCommand(), 1);

        assertNull(named(root, "A2"));
        assertEquals("T", typeOfA(root));
        assertEquals("P", named(root, "D").getNamespace().getNameString());
        assertNotNull(named(root, "C"));
        assertEquals("P", named(root, "E").getNamespace().getNameString());
        assertEquals(1, count(root, "B"));
    }

    @Test
    void aFailureInsideTheMergeLeavesTheOpenProjectAsItWas() {
        EntityRoot root = merge(new ImportModelByUUIDCommand() {
            @Override
            protected void postMergeFix() {
                throw new IllegalStateException("broken");
            }
        }, 2);

        assertNotNull(named(root, "A"));
        assertNull(named(root, "E"));
        assertEquals("T", typeOfA(root));
        assertEquals("P", named(root, "D").getNamespace().getNameString());
    }
}
