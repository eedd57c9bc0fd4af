/*
 * Association class presentation that lists its association class anchor presentations.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

import java.util.List;

public interface IAssociationClassPresentation extends IJomtPresentation {
    List getAssociationClassAnchorPresentations();
}
