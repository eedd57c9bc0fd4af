/*
 * An empty interface with no supertype and no methods of its own.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations;

public interface UAssociationEndRole {
}
