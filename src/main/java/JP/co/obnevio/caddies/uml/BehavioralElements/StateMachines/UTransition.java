/*
 * An empty interface that stands alone, with no members.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.StateMachines;

public interface UTransition {
}
