/*
 * Presentation exposing a note presentation and a target presentation, plus
 * getSurviveTogetherElements, which takes a side flag and a list.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import java.util.List;

public interface INoteAnchorPresentation extends IUPresentation {
    IUPresentation getNotePresentation();
    IUPresentation getTargetPresentation();
    List getSurviveTogetherElements(boolean sameSide, List surviving);
}
