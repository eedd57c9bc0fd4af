/*
 * A relationship that returns two model elements, its base and its extension, and declares no
 * setters for either.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.UseCases;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.URelationship;

public interface UExtend extends URelationship {
    UModelElement getBase();
    UModelElement getExtension();
}
