/*
 * A model is a package whose tagged values can be listed or looked up by tag name.
 */
package JP.co.obnevio.caddies.uml.ModelManagement;

import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UTaggedValue;
import java.util.List;

public interface UModel extends UPackage {
    List getTaggedValue();
    UTaggedValue getTaggedValue(String name);
}
