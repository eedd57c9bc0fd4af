/*
 * A feature is a model element with an untyped visibility value.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

public interface UFeature extends UModelElement {
    Object getVisibility();
}
