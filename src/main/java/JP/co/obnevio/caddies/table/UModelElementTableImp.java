package JP.co.obnevio.caddies.table;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElementImp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A requirement table. Cell texts are kept per row element id and column title; the column
 * "Name" shows the row element's name unless a text is set for it.
 */
public class UModelElementTableImp extends UModelElementImp implements UModelElementTable {
    /** The column that shows the row element's name. */
    public static final String NAME = "Name";
    private List rows = new ArrayList();
    private List columns = new ArrayList();
    private HashMap values = new HashMap();

    /** Returns the row elements (the list itself). */
    public List getRows() {
        return rows;
    }

    /** Returns the column titles (the list itself). */
    public List getColumns() {
        return columns;
    }

    /** Returns the cell text; without one, the name for the column "Name" and "" otherwise. */
    public String getValue(UModelElement row, String column) {
        String value = (String) values.get(row.getId() + "\n" + column);
        return value != null ? value : NAME.equals(column) ? row.getNameString() : "";
    }

    /** Sets the cell text. */
    public void setValue(UModelElement row, String column, String value) {
        values.put(row.getId() + "\n" + column, value);
    }

    /** Adds the rows, columns and cell texts to the compared property values. */
    protected List attributeValues() {
        List list = super.attributeValues();
        list.add(rows);
        list.add(columns);
        list.add(values);
        return list;
    }

    /** Gives the copy its own rows, columns and cell texts. */
    protected void clearChildren() {
        super.clearChildren();
        rows = new ArrayList(rows);
        columns = new ArrayList(columns);
        values = new HashMap(values);
    }
}
