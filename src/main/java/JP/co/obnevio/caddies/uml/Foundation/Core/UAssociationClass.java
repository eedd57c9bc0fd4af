/*
 * Both an association and a classifier, adding no members of its own.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

public interface UAssociationClass extends UAssociation, UClassifier {
}
