package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.golf.model.EntityStore;

/**
 * An open project: its entity store.
 */
public class Project {
    public EntityStore doc;

    /** Creates a project on the store. */
    public Project(EntityStore doc) {
        this.doc = doc;
    }

    /** Clears the undo history; the project keeps none, so nothing is left to clear. */
    public void clearAllUndoableEdit() {
    }
}
