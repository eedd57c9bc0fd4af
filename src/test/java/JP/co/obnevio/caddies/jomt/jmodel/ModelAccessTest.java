/*
 * Builds a model with a package, a class, an attribute typed by that class, a diagram and a box
 * for the class. It then checks that createIdMap maps each id to the very same object, from the
 * root model down to a feature and a presentation.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

import static org.junit.jupiter.api.Assertions.assertSame;

import JP.co.obnevio.caddies.TestModels;
import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAttributeImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierImp;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackageImp;
import java.util.HashMap;
import org.junit.jupiter.api.Test;

class ModelAccessTest {
    @Test
    void createIdMapFindsElementsAndPresentationsById() {
        EntityRoot root = TestModels.root("Model");
        UPackageImp pkg = TestModels.pkg(root, TestModels.model(root), "P");
        UClassifierImp cls = TestModels.cls(root, pkg, "A");
        UAttributeImp attribute = TestModels.attribute(root, cls, "a", cls);
        // TestModels.presentation also adds the box to the root, which is how the id map can reach
        // it.
        ClassifierPresentationImp presentation = TestModels.presentation(root, new ClassifierPresentationImp(),
                cls, TestModels.diagram(root, pkg, "D"));

        HashMap map = ModelAccess.createIdMap(root);

        // The root model itself is in the map, not only the elements it owns.
        assertSame(TestModels.model(root), map.get(TestModels.model(root).getId()));
        assertSame(pkg, map.get(pkg.getId()));
        assertSame(attribute, map.get(attribute.getId()));
        assertSame(presentation, map.get(presentation.getId()));
    }
}
