package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.jomt.jutil.JFont;

public class SetFontCommand {
    public SetFontCommand() {
    }
    public void setApplyToAll(boolean applyToAll) {
    }
    public void setFont(JFont font) {
    }
    public void setEntityStore(EntityStore store) {
    }
    public void setUndoable(boolean undoable) {
    }
}
