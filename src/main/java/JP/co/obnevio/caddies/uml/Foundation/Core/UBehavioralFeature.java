/*
 * A feature type that declares no members beyond UFeature.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

public interface UBehavioralFeature extends UFeature {
}
