package JP.co.obnevio.caddies.uml.ModelManagement;

import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElementOwnership;
import JP.co.obnevio.caddies.uml.Foundation.Core.UNamespace;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UStereotype;
import java.util.List;

public class UPackageImp implements UPackage {
    public UPackageImp() {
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
}
