package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.jomt.jview.DiffItem;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UFeature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.profile.UMLProfile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class MergeControllerBase {
    public abstract List detectConflicts(EntityRoot baseRoot, EntityRoot refRoot, HashMap baseChildDiaFlag, HashMap refChildDiaFlag, HashMap establishedIDs, HashMap refMoved, boolean version);
    protected abstract boolean isSameElement(Object obj1, Object obj2);
    protected abstract List applyChanges(EntityStore project, EntityRoot refRoot, List mergeTargetList);
    protected abstract void resetMergeRelations(UElement refElement, UElement esmElement, boolean isRemoteFromBase);
    protected abstract boolean shouldKeepElement(UElement refElement, HashMap latestToversion, List onlyExist, boolean isRemoteFromBase);
    public abstract HashMap buildIdMap(EntityRoot baseRoot, EntityRoot refRoot, HashMap refChangeFlag, List onlyExist);
    protected abstract void applyPresentationMerge(EntityStore project, HashMap latestToversion, List newPaired, UElement refElement, UElement esmElement);
    public abstract void updateHyperlinks(HashMap mergedDiagrams, List oldNames, List newNames);
    public void applyMergeActions(EntityStore project, List projectDiff, List allDiffs) {
    }
    protected Object findMergeTargetObject(Object element, HashMap map) {
        return null;
    }
    protected boolean isChangeable(Object element, HashMap flags) {
        return false;
    }
    protected Object findEquivalentIn(Object element, List candidates) {
        return null;
    }
    protected Object findPresentedElementInIterator(Object element, Iterator entities) {
        return null;
    }
    protected void mergeElements(EntityStore project, UModelElement from, UModelElement to) {
    }
    protected void removeFromRoot(EntityRoot root, UDependency dependency) {
    }
    protected UMLProfile getProfile(UModel model) {
        return null;
    }
    public void syncDependencies(EntityStore document, EntityRoot sourceRoot) {
    }
    public void syncDependencyPresentations(EntityStore document, EntityRoot root) {
    }
    public List collectUuids(EntityRoot sourceRoot, List selectedPackages) {
        return null;
    }
    public List collectUnsolvedPackages(HashMap elementMap, EntityRoot sourceRoot, List selectedPackages) {
        return null;
    }
    public void applyChange(boolean pairMerge, Object local, Object remote) {
    }
    public boolean isLinkOnly(DiffItem item) {
        return false;
    }
    public void applyIds(HashMap map, List fromIds, List toIds) {
    }
    public void mergeFeature(HashMap map, UFeature master, UFeature target) {
    }
}
