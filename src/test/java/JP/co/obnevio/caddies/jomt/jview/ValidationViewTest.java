/*
 * Checks that the validate command of ValidationView's panel reports no unresolved references on a
 * consistent model. After the classifier a presentation points at is removed from the root, the
 * panel is expected to list a line naming the presentation and its missing model with their ids.
 */
package JP.co.obnevio.caddies.jomt.jview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import JP.co.obnevio.caddies.TestModels;
import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.jomt.jmodel.ClassifierPresentationImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

class ValidationViewTest {

    @Test
    void validateListsPresentationWhoseModelWasRemoved() {
        EntityRoot root = TestModels.root("Model");
        UClassifier a = TestModels.cls(root, TestModels.model(root), "A");
        ClassifierPresentationImp presentation = new ClassifierPresentationImp();
        presentation.setModel(a);
        presentation.setDiagram(TestModels.diagram(root, TestModels.model(root), "D"));
        // The presentation is added to the root so that validation sees it.
        root.add(presentation);
        TestModels.open(root);
        // The panel is taken as the view's first component.
        ValidationPanel panel = (ValidationPanel) new ValidationView().getComponent(0);
        ActionEvent validate = new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, "validate");

        panel.actionPerformed(validate);
        assertEquals(List.of("No unresolved references found."), Collections.list(panel.lines.elements()));

        // Removing a leaves the presentation pointing at a model the root no longer holds.
        root.remove(a);
        panel.actionPerformed(validate);
        String expected = "ClassifierPresentationImp (" + presentation.getId() + "): its model A (" + a.getId() + ")";
        // Lines are matched by prefix only, so any text after the model's id is not checked.
        assertTrue(Collections.list(panel.lines.elements()).stream().anyMatch(l -> ((String) l).startsWith(expected)));
    }
}
