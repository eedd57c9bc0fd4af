/*
 * A generalization relationship between a supertype and a subtype.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

public interface UGeneralization extends URelationship {
    UGeneralizableElement getSupertype();
    UGeneralizableElement getSubtype();
}
