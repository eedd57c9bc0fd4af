package JP.co.obnevio.caddies.jomt.jutil;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;

public class ModifyHistoryManager {
    public static ModifyHistoryManager getManager() {
        return null;
    }
    public boolean isRecord() {
        return false;
    }
    public void setIsRecord(boolean record) {
    }
    public Object getHistoryOperation(Object element) {
        return null;
    }
    public boolean isModified(Object element) {
        return false;
    }
    public boolean isAdded(String id) {
        return false;
    }
    public void addHistory(Object element, int flag) {
    }
    public void saveOwnerShip(Object element, String ownerId) {
    }
    public void deleteHistory(Object element) {
    }
    public void deleteHistoryOfPackage(String packageId, boolean flag) {
    }
    public void deleteHistoryOfPackage(UPackage pkg, boolean flag) {
    }
    public void clearDiagramHistory(UDiagram diagram) {
    }
    public int getDeletedPackageVersion(String packageId) {
        return 0;
    }
    public void changeId(String oldId, String newId) {
    }
}
