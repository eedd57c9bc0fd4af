/*
 * A package is a namespace that exposes its ownership list directly, can add an ownership as it
 * is, and carries an unsolved flag.
 */
package JP.co.obnevio.caddies.uml.ModelManagement;

import JP.co.obnevio.caddies.uml.Foundation.Core.UElementOwnership;
import JP.co.obnevio.caddies.uml.Foundation.Core.UNamespace;
import java.util.List;

public interface UPackage extends UNamespace {
    List getOwnedElementOwnerships();
    void addOwnedElementOwnership(UElementOwnership ownership);
    boolean isUnsolvedFlag();
    void setUnsolvedFlag(boolean flag);
}
