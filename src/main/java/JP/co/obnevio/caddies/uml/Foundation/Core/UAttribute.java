/*
 * A structural feature that returns its owner as a classifier.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

public interface UAttribute extends UStructuralFeature {
    UClassifier getOwner();
}
