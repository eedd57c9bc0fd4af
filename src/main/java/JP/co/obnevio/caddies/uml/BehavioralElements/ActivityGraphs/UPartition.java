/*
 * An empty interface that extends no type and declares no methods.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.ActivityGraphs;

public interface UPartition {
}
