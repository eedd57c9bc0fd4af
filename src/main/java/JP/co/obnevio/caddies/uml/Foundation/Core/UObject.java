/*
 * An object is an instance with no members of its own.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

import JP.co.obnevio.caddies.uml.BehavioralElements.CommonBehavior.UInstance;

public interface UObject extends UInstance {
}
