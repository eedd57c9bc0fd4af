package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Base of every model entity: a UUID string id given at creation and a version.
 */
public abstract class UElementImp implements UElement, Serializable, Cloneable {
    private String id = UUID.randomUUID().toString();
    private int version;

    /** Returns the id. */
    public String getId() {
        return id;
    }

    /** Sets the id. */
    public void setId(String id) {
        this.id = id;
    }

    /** Returns the version. */
    public int getVersion() {
        return version;
    }

    /** Sets the version. */
    public void setVersion(int version) {
        this.version = version;
    }

    /** Tells whether the other element has the same id. */
    public boolean equivalentByID(UElement other) {
        return other != null && id.equals(other.getId());
    }

    /**
     * Tells whether the other element is of the same class and has the same own property values.
     * Referenced elements are compared by id.
     */
    public boolean attributesEqual(UElement other) {
        return other != null && other.getClass() == getClass()
                && keyOf(attributeValues()).equals(keyOf(((UElementImp) other).attributeValues()));
    }

    /** Returns the own property values that attributesEqual compares. */
    protected List attributeValues() {
        return new ArrayList();
    }

    private static Object keyOf(Object value) {
        if (value instanceof UElement) {
            return ((UElement) value).getId();
        }
        if (value instanceof List) {
            List keys = new ArrayList();
            for (Object item : (List) value) {
                keys.add(keyOf(item));
            }
            return keys;
        }
        return value;
    }

    /** Adds to the list the elements that must be kept together with this one (on the same side). */
    public List getSurviveTogetherElements(boolean sameSide, List surviving) {
        return surviving;
    }

    /** Returns the element that owns this one, or null. */
    public UElement getXMINamespace() {
        return null;
    }
}
