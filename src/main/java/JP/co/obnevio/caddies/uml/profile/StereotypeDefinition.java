/*
 * Stereotype definition type with a single accessor returning a uuid string.
 */
package JP.co.obnevio.caddies.uml.profile;

public interface StereotypeDefinition {
    String getUuid();
}
