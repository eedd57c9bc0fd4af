/*
 * A classifier type that adds a single list accessor, getTypeInv, to UClassifier.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.ActivityGraphs;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import java.util.List;

public interface UClassifierInState extends UClassifier {
    List getTypeInv();
}
