/*
 * A SimpleUml over an ER relationship that reports the relationship's type as a string.
 */
package JP.co.obnevio.caddies.er.simpleER;

import JP.co.obnevio.caddies.uml.SimpleUML.SimpleUml;

public interface SimpleERRelationship extends SimpleUml {
    String getType();
}
