package JP.co.obnevio.caddies.uml.ModelManagement;

import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UBehavioralFeature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElementOwnership;
import JP.co.obnevio.caddies.uml.Foundation.Core.UGeneralizableElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UNamespace;
import JP.co.obnevio.caddies.uml.Foundation.Core.UStructuralFeature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UTemplateParameter;
import JP.co.obnevio.caddies.uml.Foundation.Core.UTemplateSignature;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UStereotype;
import java.util.List;

public class USubsystemImp implements USubsystem {
    public USubsystemImp() {
    }
    public List getOwnedElementOwnerships() {
        return null;
    }
    public void addOwnedElementOwnership(UElementOwnership ownership) {
    }
    public boolean isUnsolvedFlag() {
        return false;
    }
    public void setUnsolvedFlag(boolean flag) {
    }
    public List getAllOwnedElements() {
        return null;
    }
    public String getNameString() {
        return null;
    }
    public void setNameString(String name) {
    }
    public String getFullName() {
        return null;
    }
    public UNamespace getNamespace() {
        return null;
    }
    public Object getNamespaceOwnership() {
        return null;
    }
    public List getPresentations() {
        return null;
    }
    public void addPresentation(IUPresentation presentation) {
    }
    public void removePresentation(IUPresentation presentation) {
    }
    public UStereotype getStereotype() {
        return null;
    }
    public List getClientDependencys() {
        return null;
    }
    public List getBehavior() {
        return null;
    }
    public Object mergeClone() {
        return null;
    }
    public String getId() {
        return null;
    }
    public void setId(String id) {
    }
    public int getVersion() {
        return 0;
    }
    public void setVersion(int version) {
    }
    public boolean equivalentByID(UElement other) {
        return false;
    }
    public boolean attributesEqual(UElement other) {
        return false;
    }
    public List getSurviveTogetherElements(boolean sameSide, List surviving) {
        return null;
    }
    public UElement getXMINamespace() {
        return null;
    }
    public List getStructuralFeatures() {
        return null;
    }
    public List getBehavioralFeatures() {
        return null;
    }
    public void addStructuralFeature(UStructuralFeature feature) {
    }
    public void addBehavioralFeature(UBehavioralFeature feature) {
    }
    public List getRepresentedClassifierInv() {
        return null;
    }
    public void setOwnedTemplateSignature(UTemplateSignature signature) {
    }
    public boolean equivalent(UClassifier other) {
        return false;
    }
    public List getGeneralizations() {
        return null;
    }
    public boolean isLoop(UGeneralizableElement other) {
        return false;
    }
    public UTemplateParameter getOwningParameter() {
        return null;
    }
    public UTemplateSignature getOwnedTemplateSignature() {
        return null;
    }
    public List getTemplateBinding() {
        return null;
    }
}
