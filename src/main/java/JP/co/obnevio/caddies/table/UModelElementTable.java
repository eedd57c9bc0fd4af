package JP.co.obnevio.caddies.table;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

public interface UModelElementTable extends UModelElement {
}
