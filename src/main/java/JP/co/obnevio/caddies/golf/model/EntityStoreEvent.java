/*
 * Marker interface with no members, named for the events of the entity store.
 */
package JP.co.obnevio.caddies.golf.model;

public interface EntityStoreEvent {
}
