package JP.co.obnevio.caddies.uml.BehavioralElements.UseCases;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierImp;
import java.util.ArrayList;
import java.util.List;

/**
 * A use case: a classifier that is the addition of includes.
 */
public class UUseCaseImp extends UClassifierImp implements UUseCase {
    private List additionInvs = new ArrayList();

    /** Returns the includes whose addition is this use case (the list itself). */
    public List getAdditionInvs() {
        return additionInvs;
    }

    /** Adds an include whose addition is this use case. */
    public void addAdditionInv(UInclude include) {
        additionInvs.add(include);
    }

    /** Gives the copy an empty list of includes. */
    protected void clearChildren() {
        super.clearChildren();
        additionInvs = new ArrayList();
    }
}
