package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.UFeature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;
import java.util.ArrayList;
import java.util.List;

/**
 * A classifier drawn as a box: a class type (0 for a plain class) and the features it hides.
 */
public class ClassifierPresentationImp extends JomtPresentationImp implements IClassifierPresentation {
    private int classType;
    private List hiddenFeatures = new ArrayList();

    /** Returns the class type. */
    public int getClassType() {
        return classType;
    }

    /** Sets the class type. */
    public void setClassType(int classType) {
        this.classType = classType;
    }

    /** Tells whether the feature is shown. */
    public boolean isFeatureVisible(UFeature feature) {
        return !hiddenFeatures.contains(feature);
    }

    /** Shows or hides the feature. */
    public void setFeatureVisible(UFeature feature, boolean visible) {
        hiddenFeatures.remove(feature);
        if (!visible) {
            hiddenFeatures.add(feature);
        }
    }

    /** Copies the location and class type of the other presentation. */
    public void attributesCopy(UPresentation other) {
        super.attributesCopy(other);
        classType = ((ClassifierPresentationImp) other).classType;
    }

    /** Adds the class type to the compared property values. */
    protected List attributeValues() {
        List values = super.attributeValues();
        values.add(classType);
        return values;
    }
}
