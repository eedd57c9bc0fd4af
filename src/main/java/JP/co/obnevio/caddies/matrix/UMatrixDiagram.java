package JP.co.obnevio.caddies.matrix;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import java.util.List;

public interface UMatrixDiagram extends UDiagram {
    /** Returns the elements down the side, in order (the list itself). */
    List getRowElements();

    /** Returns the elements across the top, in order (the list itself). */
    List getColumnElements();
}
