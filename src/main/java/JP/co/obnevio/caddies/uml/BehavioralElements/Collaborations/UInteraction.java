/*
 * An interaction that keeps a list of the interaction uses referring to it, with add and remove
 * methods.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations;

import java.util.List;

public interface UInteraction {
    List getRefersToInv();
    void addRefersToInv(UInteractionUse use);
    void removeRefersToInv(UInteractionUse use);
}
