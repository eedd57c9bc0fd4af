/*
 * Sets up the consistency-validation view tab: the constructor wraps a new ValidationPanel in a
 * ViewController, then sets it and registers it. The title and tooltip are fetched from resource
 * keys each time they are asked for.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.ApplicationContext;

import unnamed.ViewController;
import unnamed.ViewTab;

/**
 * 整合性検証のビュークラス
 */
public class ValidationView extends ViewTab {

    /**
     * インスタンスを構築します。
     */
    public ValidationView() {
        // Each view gets its own panel and its own controller.
        ValidationPanel panel = new ValidationPanel();
        ViewController controller = new ViewController(panel);
        setController(controller);
        registerController(controller);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTitle() {
        return localize("projectview.view.validation.label");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getToolTip() {
        return localize("projectview.view.validation.tooltip");
    }

    /**
     * Unlike DiffItem.localize, this catches nothing, so any exception from the lookup reaches the
     * caller.
     */
    private String localize(String key) {
        return ApplicationContext.getInstance().getString(key);
    }
}
