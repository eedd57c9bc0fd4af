/*
 * Named hyperlink whose type can be read but not set through this interface.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

public interface Hyperlink {
    String getName();
    void setName(String name);
    String getType();
}
