package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.jomt.jmodel.IFramePresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UComment;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

/**
 * Edits a diagram in a root.
 */
public class SimpleDiagramImp extends SimpleModelElementImp implements SimpleDiagram {
    /** Creates a wrapper of the diagram acting on the root. */
    public SimpleDiagramImp(UDiagram diagram, EntityRoot root) {
        super(diagram, root);
    }

    /** Returns the element that owns the diagram. */
    public UModelElement getParent() {
        return ((UDiagram) element).getNamespace();
    }

    /** Takes the frame off the diagram and out of the root. */
    public void removePresentation(IFramePresentation presentation) {
        ((UDiagram) element).removePresentation(presentation);
        root.remove(presentation);
    }

    /** Moves the comments drawn on the diagram under the new parent. */
    public void changeCommentParent(UModelElement parent) {
        for (Object presentation : ((UDiagram) element).getPresentations().toArray()) {
            UModelElement model = ((IUPresentation) presentation).getModel();
            if (model instanceof UComment) {
                new SimpleModelElementImp(model, root).changeMergeParent(parent);
            }
        }
    }
}
