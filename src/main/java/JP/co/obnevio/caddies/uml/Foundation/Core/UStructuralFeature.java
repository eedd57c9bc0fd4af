/*
 * A structural feature is a feature with no members of its own.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

public interface UStructuralFeature extends UFeature {
}
