/*
 * A namespace that is also generalizable, parameterable and templateable, and holds lists of
 * structural and behavioral features; in UClassifierImp, equivalent matches only the same class
 * with the same full name.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.List;

public interface UClassifier extends UNamespace, UGeneralizableElement, UParameterableElement, UTemplateableElement {
    List getStructuralFeatures();
    List getBehavioralFeatures();
    void addStructuralFeature(UStructuralFeature feature);
    void addBehavioralFeature(UBehavioralFeature feature);
    List getRepresentedClassifierInv();
    void setOwnedTemplateSignature(UTemplateSignature signature);
    boolean equivalent(UClassifier other);
}
