/*
 * Rectangular presentation type, the kind IJomtPresentation accepts as a container.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

public interface IRectPresentation extends IJomtPresentation {
}
