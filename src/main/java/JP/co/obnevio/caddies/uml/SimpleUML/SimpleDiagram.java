/*
 * Editing contract for diagrams: the owning parent, taking a frame off, and moving the comments
 * drawn on the diagram to a new parent, plus a static lookup of the frame.
 */
package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.jomt.jmodel.IFramePresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

public interface SimpleDiagram extends SimpleUml {
    /** Returns the frame drawn on the diagram, or null. */
    static IFramePresentation getFramePresentation(UDiagram diagram) {
        // Presentations are scanned in order and the first frame wins; with several frames only
        // the first is returned, and with none the result is null.
        for (Object presentation : diagram.getPresentations()) {
            if (presentation instanceof IFramePresentation) {
                return (IFramePresentation) presentation;
            }
        }
        return null;
    }
    UModelElement getParent();
    void removePresentation(IFramePresentation presentation);
    void changeCommentParent(UModelElement parent);
}
