package JP.co.obnevio.caddies.table;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElementImp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A table of model elements: one row per element, named columns, and the text of each cell.
 */
public class UModelElementTableImp extends UModelElementImp implements UModelElementTable {
    private List rowElements = new ArrayList();
    private List columnNames = new ArrayList();
    private Map values = new HashMap();

    /** Returns the row elements (the list itself). */
    public List getRowElements() {
        return rowElements;
    }

    /** Returns the column names (the list itself). */
    public List getColumnNames() {
        return columnNames;
    }

    /** Returns the text of an element in a column, "" when none is set. */
    public String getValue(UModelElement element, String column) {
        Object value = values.get(element.getId() + "\n" + column);
        return value == null ? "" : (String) value;
    }

    /** Sets the text of an element in a column. */
    public void setValue(UModelElement element, String column, String value) {
        values.put(element.getId() + "\n" + column, value);
    }
}
