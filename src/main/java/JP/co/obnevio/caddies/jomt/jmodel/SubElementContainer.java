/*
 * Declares a container that adds, removes and lists its sub-element presentations.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

import java.util.List;

public interface SubElementContainer {
    void addSubElement(IJomtPresentation element);
    void removeSubElement(IJomtPresentation element);
    List getAllSubElements();
}
