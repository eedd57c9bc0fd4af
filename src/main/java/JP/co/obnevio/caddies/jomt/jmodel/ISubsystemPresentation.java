/*
 * Rectangular subsystem presentation keeping two element lists, specification and realization,
 * each with add, remove and get-all operations.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

import java.util.List;

public interface ISubsystemPresentation extends IRectPresentation {
    void addSpecificationElement(IJomtPresentation element);
    void removeSpecificationElement(IJomtPresentation element);
    List getAllSpecificationElements();
    void addRealizationElement(IJomtPresentation element);
    void removeRealizationElement(IJomtPresentation element);
    List getAllRealizationElements();
}
