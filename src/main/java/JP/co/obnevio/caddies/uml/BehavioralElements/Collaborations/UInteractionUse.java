/*
 * A model element whose single extra method sets the interaction it refers to.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

public interface UInteractionUse extends UModelElement {
    void setRefersTo(UInteraction interaction);
}
