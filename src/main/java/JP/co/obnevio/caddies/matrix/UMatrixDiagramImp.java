package JP.co.obnevio.caddies.matrix;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagramImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import java.util.ArrayList;
import java.util.List;

/**
 * A CRUD matrix diagram. The cell values are the names of the matrix dependencies from a row
 * element to a column element.
 */
public class UMatrixDiagramImp extends UDiagramImp implements UMatrixDiagram {
    private List rows = new ArrayList();
    private List columns = new ArrayList();

    /** Creates an empty matrix. */
    public UMatrixDiagramImp() {
        super("Matrix Diagram");
    }

    /** Returns the row elements (the list itself). */
    public List getRows() {
        return rows;
    }

    /** Returns the column elements (the list itself). */
    public List getColumns() {
        return columns;
    }

    /** Returns the name of the matrix dependency from the row to the column, or "". */
    public String getValue(UModelElement row, UModelElement column) {
        UDependency value = MatrixUtilities.getMatrixValueModel(column, row);
        return value == null ? "" : value.getNameString();
    }

    /** Adds the rows and columns to the compared property values. */
    protected List attributeValues() {
        List values = super.attributeValues();
        values.add(rows);
        values.add(columns);
        return values;
    }

    /** Gives the copy its own row and column lists. */
    protected void clearChildren() {
        super.clearChildren();
        rows = new ArrayList(rows);
        columns = new ArrayList(columns);
    }
}
