/*
 * Common supertype of relationships such as dependencies, generalizations and template bindings.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

public interface URelationship extends UModelElement {
}
