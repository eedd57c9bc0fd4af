/*
 * A property is a model element whose type is a classifier.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

public interface UProperty extends UModelElement {
    UClassifier getType();
}
