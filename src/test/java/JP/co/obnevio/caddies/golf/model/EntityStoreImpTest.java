/*
 * Checks that the entity store can roll back an edit session. A model with package P holding class
 * A is opened as the current project. A cancel with no update begun must leave the same root.
 * Edits made after beginUpdate, a rename of A and the removal of P through its SimpleUml wrapper,
 * must be undone by cancelUpdate, with every id, A's full name and A's owner back as before.
 */
package JP.co.obnevio.caddies.golf.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import JP.co.obnevio.caddies.TestModels;
import JP.co.obnevio.caddies.jomt.jmodel.ModelAccess;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackageImp;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleUmlUtil;
import java.util.HashMap;
import java.util.Set;
import org.junit.jupiter.api.Test;

class EntityStoreImpTest {
    @Test
    void cancelUpdateGivesBackWhatBeginUpdateSaw() {
        EntityRoot root = TestModels.root("Model");
        UPackageImp pkg = TestModels.pkg(root, TestModels.model(root), "P");
        UClassifierImp cls = TestModels.cls(root, pkg, "A");
        Project project = TestModels.open(root);
        EntityStore store = project.doc;

        // A cancel with nothing begun must not swap or rebuild the root.
        store.cancelUpdate();
        assertSame(root, store.getRoot());

        // The id set is taken before beginUpdate, so the last check covers every element,
        // including P and A that the removal took out.
        Set before = ModelAccess.createIdMap(root).keySet();
        store.beginUpdate();
        cls.setNameString("B");
        SimpleUmlUtil.getSimpleUml(pkg).remove();
        store.cancelUpdate();

        // The restored elements are looked up by id in the store's current root, not through the
        // edited objects held by the test.
        HashMap map = ModelAccess.createIdMap(store.getRoot());
        UModelElement restored = (UModelElement) map.get(cls.getId());
        // "P::A" shows both that the rename to B was undone and that A is owned by P again.
        assertEquals("P::A", restored.getFullName());
        assertSame(map.get(pkg.getId()), restored.getNamespace());
        assertEquals(before, map.keySet());
    }
}
