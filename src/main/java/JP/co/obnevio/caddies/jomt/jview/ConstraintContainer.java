/*
 * Contract for objects that accept UConstraint additions and hand them back through an Iterator.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.UConstraint;

import java.util.Iterator;

public interface ConstraintContainer {
    
    public void addConstraint(UConstraint cnstr);
    
    public Iterator constraints();
}
