/*
 * Works on an ER attribute through SimpleUml: it reads and writes three alias strings and removes
 * an ERIndex from the attribute.
 */
package JP.co.obnevio.caddies.er.simpleER;

import JP.co.obnevio.caddies.er.ERIndex;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleUml;

public interface SimpleERAttribute extends SimpleUml {
    String getAlias1();
    String getAlias2();
    String getAlias3();
    void setAlias1(String alias);
    void setAlias2(String alias);
    void setAlias3(String alias);
    void removeERIndex(ERIndex index);
}
