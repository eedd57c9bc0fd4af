/*
 * A presentation with an id, a model element and a diagram, plus client and server lists and
 * hyperlinks; servers are added at an index, and setting the model may throw
 * IllegalModelTypeException.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

import JP.co.obnevio.caddies.jomt.jmodel.IJomtPresentation;
import JP.co.obnevio.caddies.uml.exception.IllegalModelTypeException;
import java.util.List;

public interface IUPresentation {
    String getId();
    UModelElement getModel();
    void setModel(UModelElement model) throws IllegalModelTypeException;
    UDiagram getDiagram();
    List getClients();
    List getServers();
    void addServer(IJomtPresentation server, int index);
    List getHyperlinks();
}
