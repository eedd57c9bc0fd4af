/*
 * Wraps one element together with the entity root it edits, and performs structural edits on both:
 * renaming, cascading removal, moving under a new parent, and redirecting references from an
 * absorbed element to this one. Removal first gathers the element and what it owns into an ordered
 * set, then rescans the root for dependencies and presentations that touch the set until nothing
 * new is added, and only then unlinks and removes each entry. The private detach step is shared by
 * removal and re-parenting, so owner lists, client-dependency lists and presentation lists stay in
 * step with the root. The root is fixed at construction.
 */
package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UBehavioralFeature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElementOwnership;
import JP.co.obnevio.caddies.uml.Foundation.Core.UFeature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElementImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UNamespace;
import JP.co.obnevio.caddies.uml.Foundation.Core.UNamespaceImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperationImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UParameter;
import JP.co.obnevio.caddies.uml.Foundation.Core.UStructuralFeature;
import JP.co.obnevio.caddies.uml.exception.IllegalModelTypeException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Edits an element in the root that was current when the wrapper was made.
 */
public class SimpleModelElementImp implements SimpleModelElement {
    /** The wrapped element. */
    protected final UElement element;
    /** The root the wrapper acts on. */
    protected final EntityRoot root;

    /** Creates a wrapper of the element acting on the root. */
    public SimpleModelElementImp(UElement element, EntityRoot root) {
        this.element = element;
        this.root = root;
    }

    /** Renames the element. */
    public void setName(String name) {
        ((UModelElement) element).setNameString(name);
    }

    /**
     * Removes the element from the root with what depends on it: its ownership, owned elements,
     * features, parameters and presentations, and the relationships and presentations that refer
     * to any of them.
     */
    public void remove() {
        // LinkedHashSet keeps discovery order, so entities are later detached and removed in the
        // order found, and an entity reached twice is handled once.
        Set doomed = new LinkedHashSet();
        // Seeds the set with the element, its ownership, its owned elements and parameters
        // recursively, and their presentations.
        collect(element, doomed);
        // Fixed-point loop: a dependency or presentation doomed in one pass can make others hang
        // on it, so passes repeat until one adds nothing. Example: removing a class dooms a
        // dependency whose supplier it is in pass one, grew becomes true, a second pass finds
        // nothing new and the loop ends. Only the set grows during scanning; the root is not
        // changed until the final loop, so its iterator is not disturbed.
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Iterator i = root.entityIterator(); i.hasNext();) {
                Object entity = i.next();
                // Entities already doomed are skipped, so each pass either adds something or ends
                // the loop.
                if (!doomed.contains(entity) && hangsOn(entity, doomed)) {
                    collect(entity, doomed);
                    grew = true;
                }
            }
        }
        // Each entity is first unlinked from the lists of the namespace, classifier, operation,
        // clients, model or diagram that hold it, so no list still refers to it once it leaves the
        // root.
        for (Object entity : doomed) {
            detach(entity);
            root.remove(entity);
        }
    }

    private static void collect(Object entity, Set doomed) {
        // Set.add returns false for an entity already doomed, which stops repeats and cycles;
        // entities that are not model elements are added but not followed.
        if (!doomed.add(entity) || !(entity instanceof UModelElement)) {
            return;
        }
        UModelElement modelElement = (UModelElement) entity;
        // The ownership is a root entity of its own, so it is doomed too; it is added directly
        // because it needs no further following.
        if (modelElement.getNamespaceOwnership() != null) {
            doomed.add(modelElement.getNamespaceOwnership());
        }
        // Owned elements are followed recursively, so removing a namespace takes its whole
        // subtree.
        if (modelElement instanceof UNamespace) {
            for (Object owned : ((UNamespace) modelElement).getAllOwnedElements()) {
                collect(owned, doomed);
            }
        }
        // Parameters are held in the operation's own list rather than through ownerships, so they
        // are gathered from there.
        if (modelElement instanceof UOperationImp) {
            for (Object parameter : ((UOperationImp) modelElement).getParameters()) {
                collect(parameter, doomed);
            }
        }
        // For a diagram this also dooms the presentations drawn on it, since those are its
        // presentations.
        for (Object presentation : modelElement.getPresentations()) {
            collect(presentation, doomed);
        }
    }

    private static boolean hangsOn(Object entity, Set doomed) {
        // One doomed client or supplier is enough to doom the whole dependency.
        if (entity instanceof UDependency) {
            UDependency dependency = (UDependency) entity;
            return dependency.getClient().stream().anyMatch(doomed::contains)
                    || dependency.getSupplier().stream().anyMatch(doomed::contains);
        }
        // A presentation goes when either the element it shows or the diagram it is drawn on is
        // doomed.
        if (entity instanceof IUPresentation) {
            IUPresentation presentation = (IUPresentation) entity;
            return doomed.contains(presentation.getModel()) || doomed.contains(presentation.getDiagram());
        }
        // Other entities join the set only when collect reaches them, never through this scan.
        return false;
    }

    /** Takes the entity out of the lists of the elements it is tied to. */
    private static void detach(Object entity) {
        // Branches are tested in order, so an entity that matches several tests is handled only by
        // the first.
        if (entity instanceof UElementOwnership) {
            // Only the namespace's list is edited; the owned element's ownership field is not
            // cleared here.
            UNamespaceImp namespace = (UNamespaceImp) ((UElementOwnership) entity).getNamespace();
            namespace.getOwnedElementOwnerships().remove(entity);
        } else if (entity instanceof UFeature && ((UModelElementImp) entity).getOwnerElement() != null) {
            // The feature is removed from both the structural and the behavioral list, so the
            // caller need not know which one holds it.
            UClassifier owner = (UClassifier) ((UModelElementImp) entity).getOwnerElement();
            owner.getStructuralFeatures().remove(entity);
            owner.getBehavioralFeatures().remove(entity);
        } else if (entity instanceof UParameter && ((UModelElementImp) entity).getOwnerElement() != null) {
            ((UOperationImp) ((UModelElementImp) entity).getOwnerElement()).getParameters().remove(entity);
        } else if (entity instanceof UDependency) {
            // Only clients keep a back-reference to the dependency, so only their lists are
            // cleared.
            for (Object client : ((UDependency) entity).getClient()) {
                ((UModelElement) client).getClientDependencys().remove(entity);
            }
        } else if (entity instanceof IUPresentation) {
            // Either link may be null, and each non-null side has the presentation taken out of
            // its list.
            IUPresentation presentation = (IUPresentation) entity;
            if (presentation.getModel() != null) {
                presentation.getModel().removePresentation(presentation);
            }
            if (presentation.getDiagram() != null) {
                presentation.getDiagram().removePresentation(presentation);
            }
        }
    }

    /**
     * Moves the element under the new parent: a feature or parameter into the parent's list, any
     * other element through a new ownership that replaces the old one in the root.
     */
    public void changeMergeParent(UModelElement parent) {
        // The element must be a UModelElementImp, since its owner and ownership fields are set
        // directly.
        UModelElementImp modelElement = (UModelElementImp) element;
        // Features and parameters are owned through the direct owner field, not an ownership
        // entity, so moving them edits lists only and adds nothing to the root.
        if (element instanceof UFeature || element instanceof UParameter) {
            detach(element);
            // The owner is cleared first because addParameter sets an owner only when it is still
            // null; otherwise a moved parameter would keep pointing at its old operation.
            modelElement.setOwnerElement(null);
            // A structural feature goes to the parent's structural list, any other feature to its
            // behavioral list, and a parameter to the operation; the parent must be of the
            // matching type.
            if (element instanceof UStructuralFeature) {
                ((UClassifier) parent).addStructuralFeature((UStructuralFeature) element);
            } else if (element instanceof UFeature) {
                ((UClassifier) parent).addBehavioralFeature((UBehavioralFeature) element);
            } else {
                ((UOperationImp) parent).addParameter((UParameter) element);
            }
            return;
        }
        // The old ownership is unlinked from its namespace and removed from the root before the
        // new one is made, so the element is never listed under two namespaces.
        Object old = modelElement.getNamespaceOwnership();
        if (old != null) {
            detach(old);
            root.remove(old);
        }
        // addOwnedElement creates the ownership, sets it on the element and lists it in the
        // parent, but does not add it to the root, so that is done here; the parent must be a
        // UNamespaceImp.
        root.add(((UNamespaceImp) parent).addOwnedElement(modelElement));
    }

    /**
     * Makes everything in the root that refers to the absorbed element refer to this one:
     * relationship ends, types and presentations. The flags are not needed for that.
     */
    public void resetMergeRelation(UElement absorbed, boolean flag, boolean isRemoteFromBase) {
        // A single pass over the root: each model element redirects its own references through its
        // replaceReference override, such as dependency ends or a parameter type, and
        // presentations of the absorbed element are moved to this one.
        for (Iterator i = root.entityIterator(); i.hasNext();) {
            Object entity = i.next();
            if (entity instanceof UModelElementImp) {
                ((UModelElementImp) entity).replaceReference(absorbed, element);
            } else if (entity instanceof IUPresentation && ((IUPresentation) entity).getModel() == absorbed) {
                IUPresentation presentation = (IUPresentation) entity;
                // setModel can reject this element's type; such a presentation stays on the
                // absorbed element and the scan moves on.
                try {
                    presentation.setModel((UModelElement) element);
                } catch (IllegalModelTypeException e) {
                    continue;
                }
                ((UModelElement) absorbed).removePresentation(presentation);
                // The check keeps a presentation from being listed twice when this element already
                // has it.
                if (!((UModelElement) element).getPresentations().contains(presentation)) {
                    ((UModelElement) element).addPresentation(presentation);
                }
            }
        }
    }
}
