package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElementImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;
import java.util.ArrayList;
import java.util.List;

/**
 * A presentation drawn on a diagram: its model, diagram, container, the presentations it joins
 * (servers) and that join it (clients), hyperlinks and location.
 * Setting the model or diagram does not register the presentation there; callers add it to
 * the presentations of the model and diagram themselves.
 */
public class JomtPresentationImp extends UElementImp implements IJomtPresentation, UPresentation {
    private UModelElement model;
    private UDiagram diagram;
    private IRectPresentation container;
    private List clients = new ArrayList();
    private List servers = new ArrayList();
    private List hyperlinks = new ArrayList();
    private int x;
    private int y;

    /** Returns the model, or null. */
    public UModelElement getModel() {
        return model;
    }

    /** Sets the model. */
    public void setModel(UModelElement model) {
        this.model = model;
    }

    /** Clears the model. */
    public void unsetModel() {
        model = null;
    }

    /** Returns the diagram, or null. */
    public UDiagram getDiagram() {
        return diagram;
    }

    /** Sets the diagram. */
    public void setDiagram(UDiagram diagram) {
        this.diagram = diagram;
    }

    /** Returns the presentation that contains this one, or null. */
    public IRectPresentation getContainer() {
        return container;
    }

    /** Sets the container. */
    public void setContainer(IRectPresentation container) {
        this.container = container;
    }

    /** Returns the presentations that join this one (the list itself). */
    public List getClients() {
        return clients;
    }

    /** Returns the presentations this one joins, in order (the list itself). */
    public List getServers() {
        return servers;
    }

    /** Inserts the server at the index and adds this presentation to its clients. */
    public void addServer(IJomtPresentation server, int index) {
        servers.add(index, server);
        server.getClients().add(this);
    }

    /** Removes the client and removes this presentation once from the client's servers. */
    public void removeClient(IUPresentation client) {
        clients.remove(client);
        client.getServers().remove(this);
    }

    /** Returns the hyperlinks (the list itself). */
    public List getHyperlinks() {
        return hyperlinks;
    }

    /** Sets the location. */
    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** Tells whether the other presentation has the same location (and kind's own values). */
    public boolean attributesEqual(UPresentation other) {
        return attributesEqual((UElement) other);
    }

    /** Copies the location of the other presentation; ids stay. */
    public void attributesCopy(UPresentation other) {
        JomtPresentationImp source = (JomtPresentationImp) other;
        setLocation(source.x, source.y);
    }

    /** Returns the location as the compared property values. */
    protected List attributeValues() {
        List values = super.attributeValues();
        values.add(x);
        values.add(y);
        return values;
    }
}
