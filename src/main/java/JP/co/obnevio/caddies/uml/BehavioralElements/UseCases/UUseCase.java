/*
 * A classifier that keeps the includes whose addition it is, with an add method but no remove.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.UseCases;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import java.util.List;

public interface UUseCase extends UClassifier {
    List getAdditionInvs();
    void addAdditionInv(UInclude include);
}
