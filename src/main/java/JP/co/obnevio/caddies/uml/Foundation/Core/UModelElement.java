/*
 * Contract of named model elements: the plain and qualified name, the owning namespace and
 * ownership, presentations, stereotype, client dependencies and behaviors, and mergeClone, which
 * returns a copy of the element.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UStereotype;
import java.util.List;

public interface UModelElement extends UElement {
    String getNameString();
    void setNameString(String name);
    String getFullName();
    UNamespace getNamespace();
    Object getNamespaceOwnership();
    List getPresentations();
    void addPresentation(IUPresentation presentation);
    void removePresentation(IUPresentation presentation);
    UStereotype getStereotype();
    List getClientDependencys();
    List getBehavior();
    Object mergeClone();
}
