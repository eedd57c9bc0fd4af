/*
 * A data type is a classifier with no members of its own.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

public interface UDataType extends UClassifier {
}
