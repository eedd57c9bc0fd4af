/*
 * Declares a view that can be refreshed, detached, attached to a generalizable model element and
 * told which index to select.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.UGeneralizableElement;

/**
 * 一般化ビュー。
 */
public interface GeneralizationView extends ConflictElementView {
    void refresh();

    void detach();

    void attachGeneralizable(UGeneralizableElement element);

    void setSelectedIndex(int index);
}
