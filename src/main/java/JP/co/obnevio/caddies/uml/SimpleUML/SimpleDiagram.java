package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.jomt.jmodel.IFramePresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

public interface SimpleDiagram extends SimpleUml {
    static IFramePresentation getFramePresentation(UDiagram diagram) {
        return null;
    }
    UModelElement getParent();
    void removePresentation(IFramePresentation presentation);
    void changeCommentParent(UModelElement parent);
}
