package JP.co.obnevio.caddies.golf.model;

import java.util.Iterator;

public interface EntityRoot {
    Iterator entityIterator();
    boolean contains(Object element);

    /** Adds an entity to this root. */
    void add(Object entity);

    /** Removes an entity from this root. */
    void remove(Object entity);
}
