package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.jomt.jmodel.IDependencyPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.ModelAccess;
import JP.co.obnevio.caddies.jomt.jutil.ModifyHistoryManager;
import JP.co.obnevio.caddies.jomt.jview.DependencyLinkItem;
import JP.co.obnevio.caddies.jomt.jview.DiffItem;
import JP.co.obnevio.caddies.jomt.jview.NameChangeRecord;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElementOwnership;
import JP.co.obnevio.caddies.uml.Foundation.Core.UFeature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleOperation;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleUmlUtil;
import JP.co.obnevio.caddies.uml.profile.UMLProfile;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base of the compare and merge engine. A subclass finds the differences of a base root (the open
 * project, left) and a reference root (the other project, right) and applies the chosen records;
 * this class finds elements by id, folds the reference root into the base one and finishes the
 * merge.
 */
public abstract class MergeControllerBase {
    /** The records of the merge that runs, read when ends of relations are merged. */
    private List records = new ArrayList();
    /** The scope flags of the reference root in the merge that runs. */
    private HashMap refFlags = new HashMap();
    /** The names replaced by the applied name records, in step with newNames. */
    private final List oldNames = new ArrayList();
    /** The names that replaced oldNames. */
    private final List newNames = new ArrayList();

    public abstract List detectConflicts(EntityRoot baseRoot, EntityRoot refRoot, HashMap baseIds, HashMap refIds, HashMap baseFlags, HashMap refFlags, boolean version);
    protected abstract boolean isSameElement(Object obj1, Object obj2);
    protected abstract List applyChanges(EntityStore project, EntityRoot refRoot, List mergeTargetList);
    protected abstract void resetMergeRelations(UElement refElement, UElement esmElement, boolean isRemoteFromBase);
    protected abstract boolean shouldKeepElement(UElement refElement, HashMap latestToversion, List onlyExist, boolean isRemoteFromBase);
    public abstract HashMap buildIdMap(EntityRoot baseRoot, EntityRoot refRoot, HashMap refChangeFlag, List onlyExist);
    protected abstract void applyPresentationMerge(EntityStore project, HashMap latestToversion, List newPaired, UElement refElement, UElement esmElement);
    public abstract void updateHyperlinks(HashMap mergedDiagrams, List oldNames, List newNames);

    /**
     * Merges the reference root into the store's current root. The records are applied first,
     * while both roots are whole. Then each pair of elements with one id keeps one object:
     * shouldKeepElement true keeps the current root's one, false the reference one. The kept
     * reference objects and the reference-only entities join the current root under the kept
     * owners, the dropped objects give their presentations and references to the kept ones and
     * are removed.
     *
     * @param project the store whose current root receives the merge
     * @param refRoot the reference root
     * @param flags the scope flags of the reference root (id to Boolean)
     * @param mergeRecords the records with their choices
     */
    public void mergeRoots(EntityStore project, EntityRoot refRoot, HashMap flags, List mergeRecords) {
        records = mergeRecords;
        refFlags = flags;
        oldNames.clear();
        newNames.clear();
        for (Object obj : mergeRecords) {
            DiffItem item = (DiffItem) obj;
            if (item instanceof NameChangeRecord && item.getLeftObject() instanceof UModelElement) {
                oldNames.add(((UModelElement) item.getInactiveObject()).getNameString());
                newNames.add(((UModelElement) item.getActiveObject()).getNameString());
            }
        }
        applyChanges(project, refRoot, mergeRecords);

        HashMap baseMap = project.getMergeMap();
        Map winners = new LinkedHashMap();
        Set added = new HashSet();
        for (Iterator i = refRoot.entityIterator(); i.hasNext();) {
            Object entity = i.next();
            Object base = findMergeTargetObject(entity, baseMap);
            if (entity instanceof UElementOwnership
                    || base != null && !(entity instanceof UModelElement && base instanceof UModelElement)
                    && !(entity instanceof IUPresentation)) {
                continue;
            }
            if (base == null || entity instanceof IUPresentation) {
                added.add(entity);
            } else if (shouldKeepElement((UElement) entity, flags, mergeRecords, false)) {
                winners.put(entity, base);
            } else {
                winners.put(base, entity);
                added.add(entity);
            }
        }
        for (Object entity : added) {
            project.addEntity(entity);
        }
        for (Iterator i = project.getCurrentRoot().entityIterator(); i.hasNext();) {
            Object entity = i.next();
            if (!(entity instanceof UModelElement) || winners.containsKey(entity)) {
                continue;
            }
            UModelElement element = (UModelElement) entity;
            Object owner = element.getXMINamespace();
            Object target = winners.containsKey(owner) ? winners.get(owner) : owner;
            if (target != owner) {
                SimpleUmlUtil.getSimpleUml(element).changeMergeParent((UModelElement) target);
            } else if (added.contains(element) && element.getNamespaceOwnership() != null) {
                project.addEntity(element.getNamespaceOwnership());
            }
        }
        // The deepest dropped elements go first, so no dropped owner removes a paired element.
        List pairs = new ArrayList(winners.entrySet());
        pairs.sort(Comparator.comparingInt(pair -> -depth((UElement) ((Map.Entry) pair).getKey())));
        for (Object obj : pairs) {
            Map.Entry pair = (Map.Entry) obj;
            mergeElements(project, (UModelElement) pair.getKey(), (UModelElement) pair.getValue());
        }
    }

    private static int depth(UElement element) {
        int depth = 0;
        for (UElement owner = element.getXMINamespace(); owner != null; owner = owner.getXMINamespace()) {
            depth++;
        }
        return depth;
    }

    /**
     * Finds the differences of the two roots, versions included, and marks every one to be listed.
     *
     * @param baseRoot the root of the open project
     * @param refRoot the other root
     * @param baseIds ids to entities of the base root
     * @param refIds ids to entities of the other root
     * @param baseFlags the scope flags of the base root
     * @param refFlags the scope flags of the other root
     * @return the differences
     */
    public List findDifferences(EntityRoot baseRoot, EntityRoot refRoot, HashMap baseIds, HashMap refIds, HashMap baseFlags, HashMap refFlags) {
        List items = detectConflicts(baseRoot, refRoot, baseIds, refIds, baseFlags, refFlags, true);
        for (Object item : items) {
            ((DiffItem) item).setMarked(true);
        }
        return items;
    }

    /**
     * Finishes a merge: removes the entities of the current root whose ids are listed, then renames
     * hyperlinks after the names the last merge replaced.
     *
     * @param project the store
     * @param projectDiff ids of entities to remove when they are still there
     * @param allDiffs the records of the merge
     */
    public void applyMergeActions(EntityStore project, List projectDiff, List allDiffs) {
        HashMap map = project.getMergeMap();
        for (Object id : projectDiff) {
            Object entity = map.get(id);
            if (entity instanceof UElement && project.containsEntity(entity)) {
                SimpleUmlUtil.getSimpleUml((UElement) entity).remove();
            }
        }
        updateHyperlinks(project.getMergeMap(), oldNames, newNames);
    }

    /**
     * Returns the object of the map with the id of the element.
     *
     * @param element an element or presentation, or null
     * @param map ids to objects
     * @return the object with the same id, or null
     */
    protected Object findMergeTargetObject(Object element, HashMap map) {
        String id = idOf(element);
        return id == null ? null : map.get(id);
    }

    /**
     * Tells whether the element may change: its flag is Boolean true.
     *
     * @param element an element or presentation
     * @param flags ids to Boolean flags
     * @return true when flagged true
     */
    protected boolean isChangeable(Object element, HashMap flags) {
        return Boolean.TRUE.equals(findMergeTargetObject(element, flags));
    }

    /**
     * Returns the first candidate that isSameElement finds the same as the element.
     *
     * @param element the element
     * @param candidates the candidates
     * @return the candidate, or null
     */
    protected Object findEquivalentIn(Object element, List candidates) {
        for (Object candidate : candidates) {
            if (isSameElement(element, candidate)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Returns the first entity with the id of the element.
     *
     * @param element an element or presentation
     * @param entities the entities to search
     * @return the entity, or null
     */
    protected Object findPresentedElementInIterator(Object element, Iterator entities) {
        String id = idOf(element);
        while (id != null && entities.hasNext()) {
            Object entity = entities.next();
            if (id.equals(idOf(entity))) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Merges one element into another of the current root: the presentations of from go to to,
     * what refers to from refers to to, and from is removed.
     *
     * @param project the store
     * @param from the element absorbed
     * @param to the element kept
     */
    protected void mergeElements(EntityStore project, UModelElement from, UModelElement to) {
        applyPresentationMerge(project, refFlags, records, to, from);
        resetMergeRelations(to, from, false);
        SimpleUmlUtil.getSimpleUml(from).remove();
    }

    /**
     * Takes the dependency out of the root.
     *
     * @param root the root
     * @param dependency the dependency
     */
    protected void removeFromRoot(EntityRoot root, UDependency dependency) {
        root.remove(dependency);
    }

    /**
     * Returns the UML profile of the model. The models of this program hold no profile.
     *
     * @param model the model
     * @return null
     */
    protected UMLProfile getProfile(UModel model) {
        return null;
    }

    /**
     * Gives each dependency of the source root that joins the same first client and supplier, by
     * id, as a dependency of the same kind in the store's root the id of that one.
     *
     * @param document the store of the open project
     * @param sourceRoot the root merged in
     */
    public void syncDependencies(EntityStore document, EntityRoot sourceRoot) {
        HashMap localIds = ModelAccess.createIdMap(document.getRoot());
        List remotes = dependenciesOf(sourceRoot);
        for (Object local : dependenciesOf(document.getRoot())) {
            UDependency dependency = (UDependency) local;
            for (Object remote : remotes) {
                UDependency other = (UDependency) remote;
                if (other.getClass() == dependency.getClass() && !localIds.containsKey(other.getId())
                        && sameEnd(dependency.getClient(), other.getClient())
                        && sameEnd(dependency.getSupplier(), other.getSupplier())) {
                    other.setId(dependency.getId());
                    break;
                }
            }
        }
    }

    private static List dependenciesOf(EntityRoot root) {
        List result = new ArrayList();
        for (Iterator i = root.entityIterator(); i.hasNext();) {
            Object entity = i.next();
            if (entity instanceof UDependency) {
                result.add(entity);
            }
        }
        return result;
    }

    private static boolean sameEnd(List ends, List otherEnds) {
        return !ends.isEmpty() && !otherEnds.isEmpty()
                && ((UElement) ends.get(0)).equivalentByID((UElement) otherEnds.get(0));
    }

    /**
     * Makes the first two servers of each dependency presentation of the root show the first
     * client and supplier of its dependency, taking their presentations on the same diagram.
     *
     * @param document the store of the open project
     * @param root the root whose presentations are put right
     */
    public void syncDependencyPresentations(EntityStore document, EntityRoot root) {
        for (Iterator i = root.entityIterator(); i.hasNext();) {
            Object entity = i.next();
            if (!(entity instanceof IDependencyPresentation)
                    || !(((IUPresentation) entity).getModel() instanceof UDependency)) {
                continue;
            }
            IUPresentation presentation = (IUPresentation) entity;
            UDependency dependency = (UDependency) presentation.getModel();
            List ends = new ArrayList(dependency.getClient());
            ends.addAll(dependency.getSupplier());
            List servers = presentation.getServers();
            for (int k = 0; k < Math.min(2, Math.min(servers.size(), ends.size())); k++) {
                UModelElement end = (UModelElement) ends.get(k == 0 ? 0 : ends.size() - 1);
                if (((IUPresentation) servers.get(k)).getModel() == end) {
                    continue;
                }
                for (Object shown : end.getPresentations()) {
                    if (((IUPresentation) shown).getDiagram() == presentation.getDiagram()) {
                        servers.set(k, shown);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the ids of the packages in scope: the selected packages of the source root and the
     * packages nested in them, or, with no selection, every package, the root model included.
     *
     * @param sourceRoot the root merged in
     * @param selectedPackages the selected packages or their ids; null or empty for all
     * @return the package ids
     */
    public List collectUuids(EntityRoot sourceRoot, List selectedPackages) {
        List ids = new ArrayList();
        for (Object obj : ModelAccess.getPackageList(sourceRoot)) {
            if (isSelected((UElement) obj, selectedPackages)) {
                ids.add(((UElement) obj).getId());
            }
        }
        return ids;
    }

    private static boolean isSelected(UElement element, List selectedPackages) {
        if (selectedPackages == null || selectedPackages.isEmpty()) {
            return true;
        }
        for (UElement e = element; e != null; e = e.getXMINamespace()) {
            if (selectedPackages.contains(e) || selectedPackages.contains(e.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the local packages to mark unsolved: the counterparts of the source packages marked
     * unsolved that lie outside the selection.
     *
     * @param elementMap ids to elements of the open project
     * @param sourceRoot the root merged in
     * @param selectedPackages the selected packages or their ids
     * @return the local packages
     */
    public List collectUnsolvedPackages(HashMap elementMap, EntityRoot sourceRoot, List selectedPackages) {
        List result = new ArrayList();
        List inScope = collectUuids(sourceRoot, selectedPackages);
        for (Object obj : ModelAccess.getPackageList(sourceRoot)) {
            UPackage pkg = (UPackage) obj;
            Object local = elementMap.get(pkg.getId());
            if (pkg.isUnsolvedFlag() && !inScope.contains(pkg.getId()) && local instanceof UPackage) {
                result.add(local);
            }
        }
        return result;
    }

    /**
     * Makes two objects of the two projects one: in a pair merge the remote takes the local id, in
     * a link merge the local history moves to the remote id and the local takes it. Nothing
     * happens when either is null.
     *
     * @param pairMerge true for a pair merge
     * @param local the object of the open project
     * @param remote the object of the project merged in
     */
    public void applyChange(boolean pairMerge, Object local, Object remote) {
        if (!(local instanceof UElement) || !(remote instanceof UElement)) {
            return;
        }
        UElement localElement = (UElement) local;
        UElement remoteElement = (UElement) remote;
        if (pairMerge) {
            remoteElement.setId(localElement.getId());
        } else {
            ModifyHistoryManager.getManager().changeId(localElement.getId(), remoteElement.getId());
            localElement.setId(remoteElement.getId());
        }
    }

    /**
     * Tells whether the item pairs two elements that cannot share an id: elements of different
     * classes.
     *
     * @param item the item
     * @return true for such a pair
     */
    public boolean isLinkOnly(DiffItem item) {
        return item instanceof DependencyLinkItem && item.getLeftObject() != null && item.getRightObject() != null
                && item.getLeftObject().getClass() != item.getRightObject().getClass();
    }

    /**
     * Moves the value of each id of fromIds to the id at the same place in toIds.
     *
     * @param map ids to objects
     * @param fromIds the old ids
     * @param toIds the new ids
     */
    public void applyIds(HashMap map, List fromIds, List toIds) {
        for (int i = 0; i < fromIds.size(); i++) {
            if (map.containsKey(fromIds.get(i))) {
                map.put(toIds.get(i), map.remove(fromIds.get(i)));
            }
        }
    }

    /**
     * Gives the parameters of the target operation the ids of the master's, return parameters and
     * the others each by position, and moves their entries in the map.
     *
     * @param map ids to objects of the target's side
     * @param master the feature whose ids are taken
     * @param target the feature that takes them
     */
    public void mergeFeature(HashMap map, UFeature master, UFeature target) {
        if (!(master instanceof UOperation) || !(target instanceof UOperation)) {
            return;
        }
        SimpleOperation from = (SimpleOperation) SimpleUmlUtil.getSimpleUml(master);
        SimpleOperation to = (SimpleOperation) SimpleUmlUtil.getSimpleUml(target);
        pairIds(map, from.getReturnParameters(), to.getReturnParameters());
        pairIds(map, from.getParametersWithoutReturnKind(), to.getParametersWithoutReturnKind());
    }

    private void pairIds(HashMap map, List masters, List targets) {
        for (int i = 0; i < Math.min(masters.size(), targets.size()); i++) {
            UElement target = (UElement) targets.get(i);
            String id = ((UElement) masters.get(i)).getId();
            applyIds(map, List.of(target.getId()), List.of(id));
            target.setId(id);
        }
    }

    private static String idOf(Object element) {
        if (element instanceof UElement) {
            return ((UElement) element).getId();
        }
        return element instanceof IUPresentation ? ((IUPresentation) element).getId() : null;
    }
}
