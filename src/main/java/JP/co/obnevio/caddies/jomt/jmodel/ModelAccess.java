package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.jomt.jview.ProjectAccessor;
import JP.co.obnevio.caddies.uml.BehavioralElements.StateMachines.UState;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Finds the models, elements and presentations of a root.
 */
public class ModelAccess {
    /** Returns the root model of the open project, or null when no project is open. */
    public static UModel getRootModel() {
        Project project = ProjectAccessor.getCurrentProject();
        return project == null ? null : getRootModel(project.doc.getRoot());
    }

    /** Returns the root model of the root: the model that has no namespace. */
    public static UModel getRootModel(EntityRoot root) {
        for (Object entity : entitiesOf(root, UModel.class)) {
            if (((UModel) entity).getNamespace() == null) {
                return (UModel) entity;
            }
        }
        return null;
    }

    /** Returns the root model of the root. */
    public static UModel getModel(EntityRoot root) {
        return getRootModel(root);
    }

    /** Returns the root model of the store's current root. */
    public static UModel getStoreModel(EntityStore store) {
        return getRootModel(store.getRoot());
    }

    /** Returns the root model of the store's current root. */
    public static UModel getDocumentModel(EntityStore store) {
        return getRootModel(store.getRoot());
    }

    /** Returns the logical model of the store's current root, or null. */
    public static UModel getLogicalModel(EntityStore store) {
        return getRootLogicalModel(store.getRoot());
    }

    /** Returns the model with the stereotype "logical model", or null. */
    public static UModel getRootLogicalModel(EntityRoot root) {
        return findModel(root, "logical model");
    }

    /** Returns the secondary model of the store's current root, or null. */
    public static UModel getSecondaryModel(EntityStore store) {
        return getRootSecondaryModel(store.getRoot());
    }

    /** Returns the model with the stereotype "secondary model", or null. */
    public static UModel getRootSecondaryModel(EntityRoot root) {
        return findModel(root, "secondary model");
    }

    /** Returns the profile model of the store's current root, or null. */
    public static UModel getProfileModel(EntityStore store) {
        return getRootProfileModel(store.getRoot());
    }

    /** Returns the model with the stereotype "profile", or null. */
    public static UModel getRootProfileModel(EntityRoot root) {
        return findModel(root, "profile");
    }

    private static UModel findModel(EntityRoot root, String stereotype) {
        for (Object entity : entitiesOf(root, UModel.class)) {
            UModel model = (UModel) entity;
            if (model.getStereotype() != null && stereotype.equals(model.getStereotype().getNameString())) {
                return model;
            }
        }
        return null;
    }

    /** Returns the first owned element of the model, or null. */
    public static UModelElement getTopElement(UModel model) {
        if (model == null || model.getAllOwnedElements().isEmpty()) {
            return null;
        }
        return (UModelElement) model.getAllOwnedElements().get(0);
    }

    /** Returns the model elements of the root. */
    public static List getElements(EntityRoot root) {
        return entitiesOf(root, UModelElement.class);
    }

    /** Returns a map from id to entity for every element and presentation of the root. */
    public static HashMap getElementsById(EntityRoot root) {
        return createIdMap(root);
    }

    /** Returns a map from id to entity for every element and presentation of the root. */
    public static HashMap getElementMap(EntityRoot root) {
        return createIdMap(root);
    }

    /** Returns a map from id to entity for every element and presentation of the root. */
    public static HashMap createIdMap(EntityRoot root) {
        HashMap map = new HashMap();
        for (Iterator i = root.entityIterator(); i.hasNext();) {
            Object entity = i.next();
            if (entity instanceof UElement) {
                map.put(((UElement) entity).getId(), entity);
            }
        }
        return map;
    }

    /** Returns all packages of the root, models included. */
    public static List getPackageList(EntityRoot root) {
        return entitiesOf(root, UPackage.class);
    }

    /** Returns all packages of the root, models included. */
    public static List getAllPackages(EntityRoot root) {
        return entitiesOf(root, UPackage.class);
    }

    /** Returns all presentations of the root. */
    public static List getAllPresentations(EntityRoot root) {
        return entitiesOf(root, IUPresentation.class);
    }

    /** Returns the states of the root. */
    public static Collection getStateElements(EntityRoot root) {
        return entitiesOf(root, UState.class);
    }

    private static List entitiesOf(EntityRoot root, Class kind) {
        List result = new ArrayList();
        for (Iterator i = root.entityIterator(); i.hasNext();) {
            Object entity = i.next();
            if (kind.isInstance(entity)) {
                result.add(entity);
            }
        }
        return result;
    }

    /** Returns the nearest owner of the element that is in the list, or null. */
    public static UModelElement findOwner(List elements, UElement element) {
        UElement owner = element.getXMINamespace();
        while (owner != null && !elements.contains(owner)) {
            owner = owner.getXMINamespace();
        }
        return (UModelElement) owner;
    }

    /** Returns the nearest package in the list that encloses the element, or null. */
    public static UPackage findOwnerPackage(List packages, UElement element) {
        UElement owner = element.getXMINamespace();
        while (owner != null && !(owner instanceof UPackage && packages.contains(owner))) {
            owner = owner.getXMINamespace();
        }
        return (UPackage) owner;
    }

    /** Returns the nearest package in the list that encloses the element, or null. */
    public static UPackage findOwnerPackage(EntityRoot root, List packages, UElement element) {
        return findOwnerPackage(packages, element);
    }
}
