/*
 * Declares no methods, so implementing it adds only the type itself.
 */
package JP.co.obnevio.caddies.jomt.jview;

public interface ViewBase {
}
