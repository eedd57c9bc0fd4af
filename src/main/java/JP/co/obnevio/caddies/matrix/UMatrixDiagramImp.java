package JP.co.obnevio.caddies.matrix;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagramImp;
import java.util.ArrayList;
import java.util.List;

/**
 * A CRUD matrix: row elements down the side and column elements across the top. The cell of a
 * row and a column is the matrix dependency from the row element to the column element.
 */
public class UMatrixDiagramImp extends UDiagramImp implements UMatrixDiagram {
    private List rowElements = new ArrayList();
    private List columnElements = new ArrayList();

    /** Creates an empty matrix. */
    public UMatrixDiagramImp() {
        super("Matrix Diagram");
    }

    /** Returns the row elements (the list itself). */
    public List getRowElements() {
        return rowElements;
    }

    /** Returns the column elements (the list itself). */
    public List getColumnElements() {
        return columnElements;
    }
}
