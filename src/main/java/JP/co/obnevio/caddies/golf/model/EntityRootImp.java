package JP.co.obnevio.caddies.golf.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Every entity of one project: model elements, ownerships, presentations and the rest, in the
 * order they were added.
 */
public class EntityRootImp implements EntityRoot, Serializable {
    private Set entities = new LinkedHashSet();

    /** Returns an iterator over a copy of the entities, so the root may change meanwhile. */
    public Iterator entityIterator() {
        return new ArrayList(entities).iterator();
    }

    /** Tells whether the entity belongs to this root. */
    public boolean contains(Object entity) {
        return entities.contains(entity);
    }

    /** Adds an entity. */
    public void add(Object entity) {
        entities.add(entity);
    }

    /** Removes an entity. */
    public void remove(Object entity) {
        entities.remove(entity);
    }
}
