/*
 * A structural feature that returns its type, which is a classifier.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

public interface UAssociationEnd extends UStructuralFeature {
    UClassifier getType();
}
