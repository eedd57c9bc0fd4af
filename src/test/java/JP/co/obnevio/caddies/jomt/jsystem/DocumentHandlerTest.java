/*
 * Writes a small model to a file with DocumentHandler, reads it back as a new Project, and checks
 * the read copy by id. The ids must survive, and the class's full name, its owner, the attribute's
 * owner and type, and the links both ways between the box, its class and its diagram must all come
 * back.
 */
package JP.co.obnevio.caddies.jomt.jsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import JP.co.obnevio.caddies.TestModels;
import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.jomt.jmodel.ClassifierPresentationImp;
import JP.co.obnevio.caddies.jomt.jmodel.ModelAccess;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAttributeImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierImp;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackageImp;
import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocumentHandlerTest {
    /**
     * JUnit gives each test a fresh temporary directory and deletes it afterwards.
     */
    @TempDir
    Path dir;

    @Test
    void writeThenReadKeepsIdsNamesAndOwners() throws Exception {
        EntityRoot root = TestModels.root("Model");
        UPackageImp pkg = TestModels.pkg(root, TestModels.model(root), "P");
        UClassifierImp type = TestModels.cls(root, pkg, "T");
        UClassifierImp cls = TestModels.cls(root, pkg, "A");
        // The attribute is typed by another class, so the reference from a to T must also be
        // restored.
        UAttributeImp attribute = TestModels.attribute(root, cls, "a", type);
        ClassifierPresentationImp presentation = TestModels.presentation(root, new ClassifierPresentationImp(),
                cls, TestModels.diagram(root, pkg, "D"));
        File file = dir.resolve("p.model").toFile();
        DocumentHandler handler = new DocumentHandler();

        handler.write(root, file);
        // read returns a whole Project, whose store holds the read root.
        Project project = handler.read(file);

        // Elements are found by the ids of the written objects, which only works if ids are kept
        // across write and read.
        HashMap map = ModelAccess.createIdMap(project.doc.getRoot());
        UClassifierImp readClass = (UClassifierImp) map.get(cls.getId());
        UAttributeImp readAttribute = (UAttributeImp) map.get(attribute.getId());
        assertEquals("P::A", readClass.getFullName());
        // The owner must be the read package object, not only an element with the same name.
        assertSame(map.get(pkg.getId()), readClass.getNamespace());
        assertSame(readClass, readAttribute.getOwner());
        assertSame(map.get(type.getId()), readAttribute.getType());
        IUPresentation readPresentation = (IUPresentation) map.get(presentation.getId());
        assertSame(readClass, readPresentation.getModel());
        // The diagram lists exactly the one box, so the box is neither lost nor duplicated on
        // read.
        assertEquals(List.of(readPresentation), readPresentation.getDiagram().getPresentations());
        // The class's own list of presentations is restored as well, not only the box's pointer to
        // it.
        assertEquals(List.of(readPresentation), readClass.getPresentations());
    }
}
