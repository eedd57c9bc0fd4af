package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

/**
 * Deletes presentations from a diagram.
 */
public class DeleteFromDgmCommand {
    /**
     * Deletes the presentations from the diagram and from the store's current root. A
     * presentation that is not in the current root, or given twice, is passed over.
     *
     * @param store the store
     * @param diagram the diagram the presentations are drawn on
     * @param presentations the presentations
     */
    public static void deletePresentations(EntityStore store, UDiagram diagram, IUPresentation[] presentations) {
        for (IUPresentation presentation : presentations) {
            if (!store.containsEntity(presentation)) {
                continue;
            }
            if (presentation.getModel() != null) {
                EntityStore.markChanged(presentation.getModel());
                presentation.getModel().removePresentation(presentation);
            }
            EntityStore.markChanged(diagram);
            diagram.removePresentation(presentation);
            store.removeEntity(presentation);
        }
    }
}
