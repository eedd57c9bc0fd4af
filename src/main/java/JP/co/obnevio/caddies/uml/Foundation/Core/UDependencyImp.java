package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A dependency from a client to a supplier.
 */
public class UDependencyImp extends UModelElementImp implements UDependency {
    private List client = new ArrayList();
    private List supplier = new ArrayList();

    /** Creates the dependency and adds it to the client's dependencies. */
    public UDependencyImp(UModelElement client, UModelElement supplier) {
        this.client.add(client);
        this.supplier.add(supplier);
        client.getClientDependencys().add(this);
    }

    /** Returns the clients (the list itself). */
    public List getClient() {
        return client;
    }

    /** Returns the suppliers (the list itself). */
    public List getSupplier() {
        return supplier;
    }

    /** Removes every presentation from this dependency's list. */
    public void removeAllPresentations() {
        getPresentations().clear();
    }

    /** Replaces the old element among clients and suppliers; a new client gets this dependency. */
    public void replaceReference(UElement old, UElement keep) {
        if (client.contains(old)) {
            ((UModelElement) old).getClientDependencys().remove(this);
            ((UModelElement) keep).getClientDependencys().add(this);
        }
        Collections.replaceAll(client, old, keep);
        Collections.replaceAll(supplier, old, keep);
    }

    /** Adds the client and supplier to the compared property values. */
    protected List attributeValues() {
        List values = super.attributeValues();
        values.add(client);
        values.add(supplier);
        return values;
    }

    /** On the same side, the client and supplier must be kept with the dependency. */
    public List getSurviveTogetherElements(boolean sameSide, List surviving) {
        if (sameSide) {
            surviving.addAll(client);
            surviving.addAll(supplier);
        }
        return surviving;
    }
}
