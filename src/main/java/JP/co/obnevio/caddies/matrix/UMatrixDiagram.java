package JP.co.obnevio.caddies.matrix;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import java.util.List;

/**
 * A CRUD matrix: row elements (the clients, e.g. processes) down the side, column elements
 * (the suppliers, e.g. entities) across the top, and in each cell the matrix dependency value.
 */
public interface UMatrixDiagram extends UDiagram {
    /** Returns the row elements (the list itself). */
    List getRows();

    /** Returns the column elements (the list itself). */
    List getColumns();

    /** Returns the cell value between the row and column element, e.g. "CR"; "" when none. */
    String getValue(UModelElement row, UModelElement column);
}
