/*
 * A state machine that gives its diagram and a list of submachine states, which it changes through
 * separate add and remove methods.
 */
package JP.co.obnevio.caddies.uml.BehavioralElements.StateMachines;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import java.util.List;

public interface UStateMachine {
    UDiagram getDiagram();
    List getSubmahinceInvs();
    void addSubmahinceInv(USubmachineState state);
    void removeSubmahinceInv(USubmachineState state);
}
