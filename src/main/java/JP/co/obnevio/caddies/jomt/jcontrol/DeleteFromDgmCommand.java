package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

public class DeleteFromDgmCommand {
    public static void deletePresentations(EntityStore store, UDiagram diagram, IUPresentation[] presentations) {
    }
}
