package JP.co.obnevio.caddies.golf.model;

import JP.co.obnevio.caddies.jomt.jmodel.ModelAccess;
import JP.co.obnevio.caddies.jomt.jsystem.DocumentHandler;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds the current root of the open project and its update. beginUpdate keeps a serialized
 * snapshot of the root; cancelUpdate puts that snapshot back as the current root.
 */
public class EntityStoreImp implements EntityStore {
    /** The store whose update is open, or null. */
    private static EntityStoreImp updating;
    private EntityRoot root;
    private byte[] snapshot;
    private Set modified = new LinkedHashSet();

    /** Creates a store whose current root is the given one. */
    public EntityStoreImp(EntityRoot root) {
        this.root = root;
    }

    /** Returns the current root. */
    public EntityRoot getRoot() {
        return root;
    }

    /** Sets the current root. */
    public void setRoot(EntityRoot root) {
        this.root = root;
    }

    /** Returns the current root. */
    public EntityRoot getCurrentRoot() {
        return root;
    }

    /** Sets the current root. */
    public void setCurrentRoot(EntityRoot root) {
        this.root = root;
    }

    /** Adds the entity to the current root. */
    public void addEntity(Object entity) {
        root.add(entity);
    }

    /** Tells whether the current root holds the entity. */
    public boolean containsEntity(Object entity) {
        return root.contains(entity);
    }

    /** Removes the entity from the current root. */
    public void removeEntity(Object entity) {
        root.remove(entity);
    }

    /** Returns a map from id to entity for every element of the current root. */
    public HashMap getMergeMap() {
        return ModelAccess.createIdMap(root);
    }

    /** Opens an update: keeps a snapshot of the current root. An open update stays as it is. */
    public void beginUpdate() {
        if (snapshot != null) {
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(root);
            out.close();
            snapshot = bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        modified.clear();
        updating = this;
    }

    /** Ends the open update and keeps its changes. */
    public void endUpdate() {
        close();
    }

    /** Puts back the root that beginUpdate saw; does nothing when no update is open. */
    public void cancelUpdate() {
        if (snapshot == null) {
            return;
        }
        try {
            root = (EntityRoot) new ObjectInputStream(new ByteArrayInputStream(snapshot)).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        modified.clear();
        close();
    }

    private void close() {
        snapshot = null;
        if (updating == this) {
            updating = null;
        }
    }

    /** Tells the listeners that the store changed; no view of this program listens to it. */
    public void fireUpdated() {
    }

    /** Takes a project file handler; nothing reads it, as the store reads and writes no file. */
    public void setHandler(DocumentHandler handler) {
    }

    /** Returns the entities recorded as modified in the current or last update. */
    public Iterator modifiedEntityIterator() {
        return modified.iterator();
    }

    /** Records the entity as modified in the open update, if there is one. */
    static void markModifiedInUpdate(Object entity) {
        if (updating != null) {
            updating.modified.add(entity);
        }
    }
}
