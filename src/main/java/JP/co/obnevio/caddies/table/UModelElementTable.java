package JP.co.obnevio.caddies.table;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import java.util.List;

/**
 * A requirement table: one row per model element, with a text in each named column.
 */
public interface UModelElementTable extends UModelElement {
    /** Returns the row elements (the list itself). */
    List getRows();

    /** Returns the column titles (the list itself). */
    List getColumns();

    /** Returns the text of the row's cell in the column; "" when none is set. */
    String getValue(UModelElement row, String column);

    /** Sets the text of the row's cell in the column. */
    void setValue(UModelElement row, String column, String value);
}
