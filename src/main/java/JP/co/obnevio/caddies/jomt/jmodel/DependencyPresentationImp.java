package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;

/**
 * A line of a dependency; its servers are the presentations of its ends (see addServer).
 */
public class DependencyPresentationImp extends JomtPresentationImp implements IDependencyPresentation {
    /** Returns the server at the index. */
    public IUPresentation getServer(int index) {
        return (IUPresentation) getServers().get(index);
    }

    /** Returns the number of servers. */
    public int getServerNum() {
        return getServers().size();
    }
}
