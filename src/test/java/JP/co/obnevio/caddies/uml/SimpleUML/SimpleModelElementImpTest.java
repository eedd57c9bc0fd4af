/*
 * Removes a package through its simple-model wrapper and checks that the removal cascades.
 * Everything the package owns and everything hanging on it leaves the root, even where it sits
 * outside the package. The package holds class A with an operation that refers to A, plus diagram
 * D. Outside it, class B depends on A and diagram Overview presents A.
 */
package JP.co.obnevio.caddies.uml.SimpleUML;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import JP.co.obnevio.caddies.TestModels;
import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.jomt.jmodel.ClassifierPresentationImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagramImp;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackageImp;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class SimpleModelElementImpTest {
    @Test
    void removeTakesOwnedElementsAndWhatHangsOnThemOutOfTheRoot() {
        EntityRoot root = TestModels.root("Model");
        UModel model = TestModels.model(root);
        UPackageImp pkg = TestModels.pkg(root, model, "P");
        UClassifierImp inner = TestModels.cls(root, pkg, "A");
        TestModels.operation(root, inner, "op", inner, inner);
        TestModels.diagram(root, pkg, "D");
        UClassifierImp outer = TestModels.cls(root, model, "B");
        TestModels.dependency(root, model, outer, inner);
        UDiagramImp diagram = TestModels.diagram(root, model, "Overview");
        TestModels.presentation(root, new ClassifierPresentationImp(), inner, diagram);
        TestModels.open(root);

        // Removal goes through the wrapper that SimpleUmlUtil returns for the package, not through
        // the package entity itself.
        SimpleUmlUtil.getSimpleUml(pkg).remove();

        List left = new ArrayList();
        root.entityIterator().forEachRemaining(left::add);
        // Ownership links are entities of their own in the root, so each surviving element is
        // followed by its ownership in iterator order.
        assertEquals(List.of(model, outer, outer.getNamespaceOwnership(), diagram, diagram.getNamespaceOwnership()), left);
        assertEquals(List.of(outer, diagram), model.getAllOwnedElements());
        // The presentation and the dependency live outside P, yet they are gone because they point
        // at A.
        assertTrue(diagram.getPresentations().isEmpty());
        assertTrue(outer.getClientDependencys().isEmpty());
    }
}
