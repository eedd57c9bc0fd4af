/*
 * Empty interface that declares no methods.
 */
package JP.co.obnevio.caddies.uml.util;

public interface IExObservable {
}
