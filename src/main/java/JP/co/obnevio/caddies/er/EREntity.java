/*
 * An ER entity: a UML classifier giving raw lists of association ends and indexes.
 */
package JP.co.obnevio.caddies.er;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import java.util.List;

public interface EREntity extends UClassifier {
    List getAssociationEnds();
    List getERIndexes();
}
