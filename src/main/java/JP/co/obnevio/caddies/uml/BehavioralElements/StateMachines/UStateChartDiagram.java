/*
 * A diagram that also returns a state machine through its single extra method.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.StateMachines;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

public interface UStateChartDiagram extends UDiagram {
    UStateMachine getStateMachine();
}
