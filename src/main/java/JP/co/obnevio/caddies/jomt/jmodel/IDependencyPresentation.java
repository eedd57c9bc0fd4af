/*
 * Dependency presentation that exposes its servers by index, along with their count.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;

public interface IDependencyPresentation extends IUPresentation {
    IUPresentation getServer(int index);
    int getServerNum();
}
