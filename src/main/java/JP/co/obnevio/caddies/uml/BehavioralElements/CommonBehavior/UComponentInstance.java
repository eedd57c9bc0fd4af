/*
 * An instance type that has no members of its own beyond UInstance.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.CommonBehavior;

public interface UComponentInstance extends UInstance {
}
