package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.golf.util.CancelException;
import JP.co.obnevio.caddies.golf.util.NonCompatibleException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public abstract class ImportModelCommand {
    protected MergeControllerBase detector;
    protected EntityStore document;
    protected EntityRoot sourceRoot;
    protected List diffItems;
    protected List selectedPackages;
    protected int[] versions;
    protected boolean sourceProvided;
    protected boolean serverMode;
    protected boolean useFlexibleMerge;
    protected boolean openFailed;
    public abstract void execute();
    protected boolean isPairMerge() {
        return false;
    }
    protected EntityRoot openSourceModel() throws IOException, CancelException, NonCompatibleException {
        return null;
    }
    protected void runCommand(CreateProjectViewCommand command) {
    }
    protected String getNameConflict() {
        return null;
    }
    protected List createDiffItems(HashMap elementMap, HashMap rightElementMap, HashMap linkMap, HashMap reverseMap) {
        return null;
    }
    protected List collectDependencyIds() {
        return null;
    }
    protected void applyDiffs(HashMap reverseMap) {
    }
    protected void postMergeFix() {
    }
}
