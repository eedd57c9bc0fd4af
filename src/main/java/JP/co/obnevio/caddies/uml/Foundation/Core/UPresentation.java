/*
 * A presentation whose attributes can be compared and copied against another presentation.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

public interface UPresentation extends IUPresentation {
    boolean attributesEqual(UPresentation other);
    void attributesCopy(UPresentation other);
}
