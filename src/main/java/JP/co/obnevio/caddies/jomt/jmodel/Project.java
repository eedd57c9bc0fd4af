package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.golf.model.EntityStore;

public class Project {
    public EntityStore doc;
    public void clearAllUndoableEdit() {
    }
}
