/*
 * A classifier type that adds no members to UClassifier.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

public interface UArtifact extends UClassifier {
}
