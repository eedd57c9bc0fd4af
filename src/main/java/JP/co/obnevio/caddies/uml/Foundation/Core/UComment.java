/*
 * A comment is a model element with no members of its own.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

public interface UComment extends UModelElement {
}
