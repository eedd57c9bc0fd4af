package JP.co.obnevio.caddies.jomt.jutil;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UNamespace;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The modify history of the open project, per element id: the operation last recorded for the
 * element (ADDED, or another value for a change), the package that owned it, and the versions
 * of deleted packages. History is recorded only while recording is on.
 */
public class ModifyHistoryManager {
    /** The operation of an added element. */
    public static final int ADDED = 2;
    private static final ModifyHistoryManager MANAGER = new ModifyHistoryManager();
    private final Map<String, Integer> operations = new HashMap<>();
    private final Map<String, String> owners = new HashMap<>();
    private final Map<String, Integer> deletedVersions = new HashMap<>();
    private boolean record;

    /** Returns the one manager. */
    public static ModifyHistoryManager getManager() {
        return MANAGER;
    }

    /** Tells whether history is recorded. */
    public boolean isRecord() {
        return record;
    }

    /** Turns recording on or off. */
    public void setIsRecord(boolean record) {
        this.record = record;
    }

    /** Returns the recorded operation of the element (an Integer), or null without history. */
    public Object getHistoryOperation(Object element) {
        return operations.get(idOf(element));
    }

    /** Tells whether the element, or for a diagram one of its presentations, has history. */
    public boolean isModified(Object element) {
        if (getHistoryOperation(element) != null) {
            return true;
        }
        if (element instanceof UDiagram) {
            for (Object presentation : ((UDiagram) element).getPresentations()) {
                if (getHistoryOperation(presentation) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Tells whether the element of the id was recorded as added. */
    public boolean isAdded(String id) {
        return Integer.valueOf(ADDED).equals(operations.get(id));
    }

    /** Records the operation (ADDED or another value for a change) of the element. */
    public void addHistory(Object element, int operation) {
        if (record && idOf(element) != null) {
            operations.put(idOf(element), operation);
        }
    }

    /** Records the id of the package that owns the element. */
    public void saveOwnerShip(Object element, String ownerId) {
        if (record && idOf(element) != null) {
            owners.put(idOf(element), ownerId);
        }
    }

    /** Forgets the history of the element. */
    public void deleteHistory(Object element) {
        operations.remove(idOf(element));
        owners.remove(idOf(element));
    }

    /**
     * Forgets the history of the package and of the elements recorded as owned by it. Unless
     * the package is deleted, its deleted version is forgotten too.
     */
    public void deleteHistoryOfPackage(String packageId, boolean deleted) {
        operations.remove(packageId);
        for (Iterator<Map.Entry<String, String>> i = owners.entrySet().iterator(); i.hasNext();) {
            Map.Entry<String, String> entry = i.next();
            if (entry.getValue().equals(packageId)) {
                operations.remove(entry.getKey());
                i.remove();
            }
        }
        if (!deleted) {
            deletedVersions.remove(packageId);
        }
    }

    /**
     * Forgets the history of the package, of the elements it owns (deeply) and of those recorded
     * as owned by it. When the package is deleted, its version is kept as its deleted version.
     */
    public void deleteHistoryOfPackage(UPackage pkg, boolean deleted) {
        deleteHistoryOfPackage(pkg.getId(), deleted);
        deleteOwnedHistory(pkg);
        if (deleted) {
            deletedVersions.put(pkg.getId(), pkg.getVersion());
        }
    }

    private void deleteOwnedHistory(UNamespace namespace) {
        for (Object element : namespace.getAllOwnedElements()) {
            deleteHistory(element);
            if (element instanceof UDiagram) {
                clearDiagramHistory((UDiagram) element);
            } else if (element instanceof UNamespace) {
                deleteOwnedHistory((UNamespace) element);
            }
        }
    }

    /** Forgets the history of the diagram and of its presentations. */
    public void clearDiagramHistory(UDiagram diagram) {
        deleteHistory(diagram);
        for (Object presentation : diagram.getPresentations()) {
            deleteHistory(presentation);
        }
    }

    /** Returns the version the package had when it was deleted, or -1 when none is kept. */
    public int getDeletedPackageVersion(String packageId) {
        Integer version = deletedVersions.get(packageId);
        return version == null ? -1 : version;
    }

    /** Moves the history kept under the old id to the new id. */
    public void changeId(String oldId, String newId) {
        move(operations, oldId, newId);
        move(owners, oldId, newId);
        move(deletedVersions, oldId, newId);
        owners.replaceAll((id, ownerId) -> ownerId.equals(oldId) ? newId : ownerId);
    }

    private static <T> void move(Map<String, T> map, String oldId, String newId) {
        if (map.containsKey(oldId)) {
            map.put(newId, map.remove(oldId));
        }
    }

    private static String idOf(Object element) {
        return element instanceof UElement ? ((UElement) element).getId() : null;
    }
}
