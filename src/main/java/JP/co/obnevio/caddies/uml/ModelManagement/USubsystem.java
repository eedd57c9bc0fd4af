/*
 * A subsystem is at once a package and a classifier.
 */
package JP.co.obnevio.caddies.uml.ModelManagement;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;

public interface USubsystem extends UPackage, UClassifier {
}
