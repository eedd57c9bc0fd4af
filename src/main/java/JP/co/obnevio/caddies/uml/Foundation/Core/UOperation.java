/*
 * An operation is a behavioral feature that exposes the list returned by
 * getRepresentedOperationInv.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.List;

public interface UOperation extends UBehavioralFeature {
    List getRepresentedOperationInv();
}
