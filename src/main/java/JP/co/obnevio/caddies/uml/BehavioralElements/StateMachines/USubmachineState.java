/*
 * A model element whose single extra method sets its submachine, which is a state machine.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.StateMachines;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

public interface USubmachineState extends UModelElement {
    void setSubmachine(UStateMachine machine);
}
