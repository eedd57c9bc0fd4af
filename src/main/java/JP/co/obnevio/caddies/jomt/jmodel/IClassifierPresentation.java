/*
 * Box presentation of a classifier; ClassifierPresentationImp shows each feature unless it was
 * hidden.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.UFeature;

public interface IClassifierPresentation extends IRectPresentation {
    int getClassType();
    boolean isFeatureVisible(UFeature feature);
}
