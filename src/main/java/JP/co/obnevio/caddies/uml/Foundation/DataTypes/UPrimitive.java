/*
 * A primitive is a classifier with no members of its own.
 */
package JP.co.obnevio.caddies.uml.Foundation.DataTypes;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;

public interface UPrimitive extends UClassifier {
}
