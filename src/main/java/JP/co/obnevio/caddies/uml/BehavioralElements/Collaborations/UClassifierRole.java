/*
 * A classifier type that declares nothing beyond UClassifier and is marked by type alone.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;

public interface UClassifierRole extends UClassifier {
}
