/*
 * Profile type that lists all its stereotype definitions and looks one up by a uuid string.
 */
package JP.co.obnevio.caddies.uml.profile;

import java.util.List;

public interface UMLProfile {
    List getAllStereotypeDefinitions();
    StereotypeDefinition getStereotypeDefinition(String uuid);
}
