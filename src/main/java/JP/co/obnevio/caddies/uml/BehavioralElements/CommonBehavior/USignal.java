/*
 * A classifier type that declares nothing beyond UClassifier.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.CommonBehavior;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;

public interface USignal extends UClassifier {
}
