/*
 * Base type of every wrapper that SimpleUmlUtil.getSimpleUml returns, declaring removal and
 * changes to merge parents and merge relations.
 */
package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

public interface SimpleUml {
    void remove();
    void changeMergeParent(UModelElement parent);
    void resetMergeRelation(UElement element, boolean flag, boolean isRemoteFromBase);
}
