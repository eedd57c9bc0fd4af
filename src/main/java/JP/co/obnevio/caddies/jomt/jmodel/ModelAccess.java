package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ModelAccess {
    public static UModel getRootModel() {
        return null;
    }
    public static UModel getRootModel(EntityRoot root) {
        return null;
    }
    public static UModel getModel(EntityRoot root) {
        return null;
    }
    public static UModel getStoreModel(EntityStore store) {
        return null;
    }
    public static UModel getDocumentModel(EntityStore store) {
        return null;
    }
    public static UModel getLogicalModel(EntityStore store) {
        return null;
    }
    public static UModel getRootLogicalModel(EntityRoot root) {
        return null;
    }
    public static UModel getSecondaryModel(EntityStore store) {
        return null;
    }
    public static UModel getRootSecondaryModel(EntityRoot root) {
        return null;
    }
    public static UModel getProfileModel(EntityStore store) {
        return null;
    }
    public static UModel getRootProfileModel(EntityRoot root) {
        return null;
    }
    public static UModelElement getTopElement(UModel model) {
        return null;
    }
    public static List getElements(EntityRoot root) {
        return null;
    }
    public static HashMap getElementsById(EntityRoot root) {
        return null;
    }
    public static HashMap getElementMap(EntityRoot root) {
        return null;
    }
    public static HashMap createIdMap(EntityRoot root) {
        return null;
    }
    public static List getPackageList(EntityRoot root) {
        return null;
    }
    public static List getAllPackages(EntityRoot root) {
        return null;
    }
    public static List getAllPresentations(EntityRoot root) {
        return null;
    }
    public static Collection getStateElements(EntityRoot root) {
        return null;
    }
    public static UModelElement findOwner(List elements, UElement element) {
        return null;
    }
    public static UPackage findOwnerPackage(List packages, UElement element) {
        return null;
    }
    public static UPackage findOwnerPackage(EntityRoot root, List packages, UElement element) {
        return null;
    }
}
