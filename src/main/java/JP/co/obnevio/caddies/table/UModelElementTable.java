package JP.co.obnevio.caddies.table;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import java.util.List;

public interface UModelElementTable extends UModelElement {
    /** Returns the elements shown as rows, in order (the list itself). */
    List getRowElements();

    /** Returns the column names, in order (the list itself). */
    List getColumnNames();

    /** Returns the text of an element in a column, "" when none is set. */
    String getValue(UModelElement element, String column);

    /** Sets the text of an element in a column. */
    void setValue(UModelElement element, String column, String value);
}
