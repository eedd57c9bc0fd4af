/*
 * Base contract of every model entity: an id and a version, comparison by id or by own property
 * values, the entities to keep together with it, and the element that owns it.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.List;

public interface UElement {
    String getId();
    void setId(String id);
    int getVersion();
    void setVersion(int version);
    boolean equivalentByID(UElement other);
    boolean attributesEqual(UElement other);
    List getSurviveTogetherElements(boolean sameSide, List surviving);
    UElement getXMINamespace();
}
