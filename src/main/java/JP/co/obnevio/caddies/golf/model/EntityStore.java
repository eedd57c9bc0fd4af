package JP.co.obnevio.caddies.golf.model;

import JP.co.obnevio.caddies.jomt.jmodel.IJomtPresentation;
import JP.co.obnevio.caddies.jomt.jsystem.DocumentHandler;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import java.util.HashMap;
import java.util.Iterator;

public interface EntityStore {
    EntityRoot getRoot();
    void setRoot(EntityRoot root);
    EntityRoot getCurrentRoot();
    void setCurrentRoot(EntityRoot root);
    void addEntity(UModelElement entity);
    boolean containsEntity(UModelElement entity);
    void removeEntity(IJomtPresentation entity);
    HashMap getMergeMap();
    void beginUpdate();
    void endUpdate();
    void cancelUpdate();
    void fireUpdated();
    void setHandler(DocumentHandler handler);
    Iterator modifiedEntityIterator();
    static void markChanged(Object entity) {
        
    }
    static void markModified(UElement element) {
        
    }
}
