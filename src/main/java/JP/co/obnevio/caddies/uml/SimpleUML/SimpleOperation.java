/*
 * Splits an operation's parameters into those of return kind and all the others.
 */
package JP.co.obnevio.caddies.uml.SimpleUML;

import java.util.List;

public interface SimpleOperation extends SimpleUml {
    List getReturnParameters();
    List getParametersWithoutReturnKind();
}
