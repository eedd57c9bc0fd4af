package JP.co.obnevio.caddies.golf.model;

import JP.co.obnevio.caddies.jomt.jsystem.DocumentHandler;
import java.util.HashMap;
import java.util.Iterator;

public interface EntityStore {
    EntityRoot getRoot();
    void setRoot(EntityRoot root);
    EntityRoot getCurrentRoot();
    void setCurrentRoot(EntityRoot root);
    void addEntity(Object entity);
    boolean containsEntity(Object entity);
    void removeEntity(Object entity);
    HashMap getMergeMap();
    void beginUpdate();
    void endUpdate();
    void cancelUpdate();
    void fireUpdated();
    void setHandler(DocumentHandler handler);
    Iterator modifiedEntityIterator();

    /** Records the entity as modified in the open update, if there is one. */
    static void markChanged(Object entity) {
        EntityStoreImp.markModifiedInUpdate(entity);
    }

    /** Records the element as modified in the open update, if there is one. */
    static void markModified(Object element) {
        EntityStoreImp.markModifiedInUpdate(element);
    }
}
