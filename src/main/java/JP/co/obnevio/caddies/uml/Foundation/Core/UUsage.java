/*
 * A usage is a dependency with no members of its own.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

public interface UUsage extends UDependency {
}
