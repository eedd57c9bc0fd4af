/*
 * Lists the diagrams that a package owns among its owned elements.
 */
package JP.co.obnevio.caddies.uml.SimpleUML;

import java.util.List;

public interface SimplePackage extends SimpleUml {
    List getDiagrams();
}
