/*
 * Presentation placed on a diagram inside an optional rectangular container, with a model that can
 * be cleared; JomtPresentationImp implements it.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

public interface IJomtPresentation extends IUPresentation {
    IRectPresentation getContainer();
    void setContainer(IRectPresentation container);
    void setDiagram(UDiagram diagram);
    void unsetModel();
    /**
     * In JomtPresentationImp this also removes this presentation once from the client's servers.
     */
    void removeClient(IUPresentation client);
}
