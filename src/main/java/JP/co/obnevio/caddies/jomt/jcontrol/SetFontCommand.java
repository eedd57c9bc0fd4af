package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.jomt.jmodel.ModelAccess;
import JP.co.obnevio.caddies.jomt.jutil.FontUtils;
import JP.co.obnevio.caddies.jomt.jutil.JFont;

/**
 * Sets the default font of the model of a store's current root.
 */
public class SetFontCommand {
    private JFont font;
    private EntityStore store;

    /**
     * Sets whether the font also replaces the fonts of presentations; they hold none of their own,
     * so the model's font is all there is to set.
     *
     * @param applyToAll true to apply to everything
     */
    public void setApplyToAll(boolean applyToAll) {
    }

    /**
     * Sets the font.
     *
     * @param font the font
     */
    public void setFont(JFont font) {
        this.font = font;
    }

    /**
     * Sets the store whose current root gets the font.
     *
     * @param store the store
     */
    public void setEntityStore(EntityStore store) {
        this.store = store;
    }

    /**
     * Sets whether the change can be undone; projects keep no undo history, so nothing is kept.
     *
     * @param undoable true when it can be undone
     */
    public void setUndoable(boolean undoable) {
    }

    /** Sets the font on the model of the store's current root. */
    public void execute() {
        FontUtils.setFont(ModelAccess.getStoreModel(store), font);
    }
}
