/*
 * Draws each row of the diff tree as one shared panel: three icon labels, a spacer, and this
 * renderer as the text label. For a node holding TreeNodeData, the first column shows the
 * element's icon. The second and third columns come from getPrimaryIcon and getSecondaryIcon,
 * chosen by the owning DiffTreeModel's element kind and by the DiffItem subclass. Whether an item
 * is cross-owned is decided from the owner's node map and item list, and it briefly switches the
 * current project's entity store to another root. The same labels serve every row, so an icon
 * stays until a later call sets or clears it.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElementOwnership;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleDiagram;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleUmlUtil;
import JP.co.obnevio.caddies.jomt.jmodel.ModelAccess;
import JP.co.obnevio.caddies.jomt.jmodel.TreeNodeData;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * ツリーのセルレンダラ。
 * 要素のアイコンとテキストのほか、DiffItemの状態に応じた
 * アイコンを表示する。
 * 
 */
class ElementTreeCellRenderer extends DefaultTreeCellRenderer {

    /** 1段目のアイコンラベル */
    private JLabel iconLabel;
    /** 2段目のアイコンラベル */
    private JLabel secondaryIconLabel;
    /** 3段目のアイコンラベル */
    private JLabel tertiaryIconLabel;
    /** 配置パネル */
    private JPanel panel;
    /** 所有するモデル */
    final DiffTreeModel owner;

    /**
     * ツリーセルレンダラを構築する。
     * 
     * @param model 所有するモデル
     */
    public ElementTreeCellRenderer(DiffTreeModel model) {
        // owner is kept because every kind lookup and cross-ownership check reads its element
        // kinds, node map, items and left and right roots.
        super();

        this.owner = model;

        // パネルを生成
        FlowLayout flow = new FlowLayout(FlowLayout.LEFT, 0, 0);
        // Zero gaps keep the icons and the text packed together. The one-space glue label is the
        // only space between the last icon and the text.
        panel = new JPanel(flow);
        panel.setOpaque(false);
        // Both the panel and the renderer are non-opaque, so the tree's own background shows
        // behind the whole row, not just behind the text.
        this.setOpaque(false);

        // ラベルを生成
        iconLabel = new JLabel();
        iconLabel.setOpaque(false);
        iconLabel.setForeground(Color.GRAY);
        
        secondaryIconLabel = new JLabel();
        secondaryIconLabel.setOpaque(false);
        secondaryIconLabel.setForeground(Color.GRAY);
        
        tertiaryIconLabel = new JLabel();
        tertiaryIconLabel.setOpaque(false);
        tertiaryIconLabel.setForeground(Color.GRAY);
        
        // 余白ラベル
        JLabel glue = new JLabel(" ");
        glue.setOpaque(false);
        glue.setForeground(Color.GRAY);

        // パネルに組み込み
        panel.add(iconLabel);
        panel.add(secondaryIconLabel);
        panel.add(tertiaryIconLabel);
        panel.add(glue);
        // The renderer goes in last, so the text sits to the right of the icons. Callers receive
        // the panel, never the renderer on its own.
        panel.add(this);
    }

    /* (非 Javadoc)
     * @see javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
     */
    @Override
    public Component getTreeCellRendererComponent(
        JTree tree,
        Object value,
        boolean sel,
        boolean expanded,
        boolean leaf,
        int row,
        boolean hasFocus) {

        // 通常通りツリーセルのテキストを設定する
        String text = tree.convertValueToText(value,
                    sel, expanded, leaf, row, hasFocus);
        // super.getTreeCellRendererComponent is never called, so the text, the foreground and the
        // selected flag must all be set here by hand.
        this.setText(text);
        
        // 選択状態に応じて文字色を設定する
        if (sel) {
            this.setForeground(getTextSelectionColor());
        } else {
            this.setForeground(getTextNonSelectionColor());
        }
        
        // 各種アイコンを設定
        if (value instanceof DefaultMutableTreeNode) {

            // ユーザオブジェクトを取得する
            Object userObject = ((DefaultMutableTreeNode) value).getUserObject();

            // Only TreeNodeData nodes update the icon labels. Any other node keeps whatever icons
            // the previous row left behind.
            if (userObject instanceof TreeNodeData) {

                // ツリーデータ
                TreeNodeData data = (TreeNodeData) userObject;

                // 要素とユーザオブジェクトを取得する
                UModelElement element = data.getElement();
                // The value picks the extra columns. A String or a disabled DiffItem clears
                // columns two and three. A null value or an enabled DiffItem gets icons chosen by
                // kind. Any other object also clears them.
                Object valueObject = data.getValue();

                // 1段目のアイコンを設定する
                iconLabel.setIcon(getElementIcon(element, valueObject));
                
                // 文字列でも無効なDiffItemでもなければ2段目以降を設定する
                if (! ((valueObject instanceof String) 
                        || ((valueObject instanceof DiffItem)
                            && (! ((DiffItem) valueObject).isEnabled())))) {

                    // 値がnullまたはDiffItemの場合
                    if ( (valueObject == null)
                            || (valueObject instanceof DiffItem)) {

                        // DiffItemのオブジェクトを取得する
                        DiffItem diffItem = (DiffItem) valueObject;
                        
                        // テキストにサフィックスを付ける
                        String suffix = getElementSuffix(element);
                        // An empty suffix means the owner reports no kind for the element, so the
                        // converted text is left as it is.
                        if (! suffix.equals("")) {
                            this.setText(text + suffix);
                        }

                        // アイコンを設定
                        secondaryIconLabel.setIcon(getPrimaryIcon(diffItem, element));
                        // diffItem may be null here. Both icon methods then take their no-DiffItem
                        // branch and decide by kind alone.
                        tertiaryIconLabel.setIcon(
                                getSecondaryIcon(diffItem, element));
                    } else {
                        secondaryIconLabel.setIcon(null);
                        tertiaryIconLabel.setIcon(null);
                    }
                    
                } else {

                    // 文字列、または無効なDiffItemの場合
                    secondaryIconLabel.setIcon(null);
                    tertiaryIconLabel.setIcon(null);
                }
            }
        }

        // 現在の選択状態を記憶する
        this.selected = sel;
        
        // レイアウトを実行
        panel.doLayout();

        // パネルを返す
        return panel;
    }

    /**
     * 要素に対応する1段目のアイコンを戻す。
     * 
     * @param element 要素
     * @param valueObject 値
     * @return 1段目のアイコン
     */
    protected Icon getElementIcon(
            UModelElement element, Object valueObject) {

        // Only the model that is identical to ModelAccess.getRootModel() gets the default icon.
        // Every other element is looked up in IconSet.
        if (element == ModelAccess.getRootModel()) {
            // デフォルトアイコンを設定する
            return IconSet.getDefaultIcon();
        }
        
        // アイコンを設定する
        return IconSet.getIcon(element);
    }

    /**
     * 要素に対応するサフィックス文字列を戻す。
     * 
     * @param element 要素
     * @return サフィックス文字列
     */
    protected String getElementSuffix(UModelElement element) {

        // 文字列を作成して戻す
        String kind = owner.getElementKind(element);
        // Example: a kind "K" turns the row text "Order" into "Order [K]".
        return kind.equals("") ? "" : " [" + kind + "]";
    }

    /**
     * 2段目に表示するアイコンを戻す。
     * 
     * @param diffItem DiffItem
     * @param element 要素
     * @return アイコン
     */
    protected Icon getPrimaryIcon(DiffItem diffItem, UModelElement element) {
        
        // A null element leaves column two empty, whatever the DiffItem is.
        if (element == null) {
            return null;
        }
        
        // アイコンを設定する
        Icon icon = null;
        // The kind drives the no-DiffItem branch and both RelatedPresentationSet branches below.
        String kind = owner.getElementKind(element);
        
        // With no DiffItem, the only-in-base and keep-base kinds are highlighted in this column.
        // The only-in-reference and take-reference kinds are highlighted in the third column.
        if (diffItem == null) {
            if ((kind.equals(DiffTreeModel.KIND_ONLY_IN_BASE))
                    || (kind.equals(DiffTreeModel.KIND_KEEP_BASE))) {
                icon = IconSet.getHighlightIcon();
            } else {
                icon = IconSet.getPlainIcon();
            }

        } else if ((diffItem instanceof DiagramChangeRecord)
                || (diffItem instanceof OwnershipChangeRecord)) {

            // For a cross-owned change, column two shows a link icon only when the element is the
            // target and not the source. If it is the source, it falls to the plain icons below.
            // If it is neither, the icon stays null.
            if ((isCrossOwned(diffItem))
                    && (getSourceElement(diffItem) != element)) {
                
                if (getTargetElement(diffItem) == element) {
                    
                    // リンクアイコンを設定
                    if (diffItem.isEditable()) {
                        // An editable item gets the highlighted variant in column two.
                        // getSecondaryIcon inverts this, so the highlight lands in exactly one of
                        // the two columns.
                        icon = IconSet.getLinkHighlightIcon();
                    } else {
                        icon = IconSet.getLinkIcon();
                    }
                }
                
            } else {
                // 通常アイコンを設定
                if (diffItem.isEditable()) {
                    icon = IconSet.getHighlightIcon();
                } else {
                    icon = IconSet.getPlainIcon();
                }
            }
            
        } else if (diffItem instanceof DependencyLinkItem) {
            
            // 通常アイコンを設定
            if (diffItem.isEditable()) {
                // A dependency link uses plain icons, highlighted here when editable and in column
                // three when not.
                icon = IconSet.getHighlightIcon();
            } else {
                icon = IconSet.getPlainIcon();
            }
            
        } else if ((diffItem instanceof RelatedPresentationSet)
                && (diffItem.getLeftValue() != null)) {
            
            // 対応可能なリンクアイコンを設定
            if (((kind.equals(DiffTreeModel.KIND_ONLY_IN_BASE))
                    || (kind.equals(DiffTreeModel.KIND_KEEP_BASE))
                    || (kind.equals(DiffTreeModel.KIND_TAKE_REFERENCE)))
                    || ((isLeafElement(element))
                            && (diffItem.isEditable()))) {
                // With a left value, the row is highlighted for the only-in-base, keep-base and
                // take-reference kinds, or for an editable leaf. A UPackage whose kind is
                // KIND_PACKAGE counts as a leaf.
                icon = IconSet.getHighlightIcon();
            } else {
                icon = IconSet.getPlainIcon();
            }
            
        } else if ((diffItem instanceof RelatedPresentationSet)
                && (diffItem.getRightValue() != null)) {
            
            // 片側リンクアイコンを設定
            if (((kind.equals(DiffTreeModel.KIND_ONLY_IN_BASE))
                    || (isLeafElement(element) && (diffItem.isEditable())))) {
                // This branch is reached only when the left value is null, so it marks a
                // right-only set with a link icon. The icon is highlighted for the only-in-base
                // kind or for an editable leaf.
                icon = IconSet.getLinkHighlightIcon();
            } else {
                icon = IconSet.getLinkIcon();
            }
        }

        // The icon stays null when no branch matched. That happens for a RelatedPresentationSet
        // with both values null, or for any other DiffItem subclass, and column two is then blank.
        return icon;
    }

    /**
     * 要素間が越境しているか否かを戻す。
     * 
     * @param diffItem DiffItem
     * @return 要素間が越境しているならtrue
     */
    protected boolean isCrossOwned(DiffItem diffItem) {
        
        // An ownership change is always cross-owned. A diagram change depends on its two parents.
        // Every other DiffItem type is never cross-owned.
        boolean crossOwned = false;
        if (diffItem instanceof OwnershipChangeRecord) {
            crossOwned = true;
            
        } else if (diffItem instanceof DiagramChangeRecord) {

            // 左右の親を取得
            UModelElement leftParent = resolveDiagramParent((UDiagram) diffItem.getLeftValue(), owner.leftRoot);
            // Each side's diagram is resolved against its own root, because the parent lookup
            // depends on which root the shared store points at.
            UModelElement rightParent = resolveDiagramParent((UDiagram) diffItem.getRightValue(), owner.rightRoot);
            
            // If both parents are registered in the node map and map to different nodes, the
            // change crosses owners. In any other case the fallback below compares the parents
            // directly.
            if ((owner.getNodeMap().get(leftParent) != null)
                    && (owner.getNodeMap().get(rightParent) != null)
                    && (owner.getNodeMap().get(leftParent)
                            != owner.getNodeMap().get(rightParent))) {

                // 左右の親が両方共に登録されていて、対応先が異なる場合は越境
                crossOwned = true;
                
            } else {

                // 親が同一でもリンクされてもいなければ越境とみなす
                if ((leftParent != null)
                        && (rightParent != null)
                        && (! isSameOrLinked(leftParent, rightParent))) {
                    // Two non-null parents that share no id and have no dependency link between
                    // them also count as cross-owned. If either parent is null, the change is not
                    // cross-owned.
                    crossOwned = true;
                }
            }
        }
        
        return crossOwned;
    }
    
    /**
     * 要素間が同一もしくはリンクされているか否かを戻す。
     * 
     * @param e1 要素1
     * @param e2 要素2
     * 
     * @return 要素間が同一もしくはリンクされているならtrue
     */
    private boolean isSameOrLinked(UModelElement e1, UModelElement e2) {
        
        // Matching ids make two elements the same, even when they are distinct objects from the
        // left and right models.
        if (e1.getId().equals(e2.getId())) {
            return true;
        }
        
        // 両要素間のリンクを探す
        Iterator itr = owner.items.iterator();
        // Every call scans all of owner.items, once for each rendered row that reaches this check.
        for (; itr.hasNext(); ) {
            
            // DiffItemを取得
            DiffItem diffItem = (DiffItem) itr.next();
            
            if (diffItem instanceof DependencyLinkItem) {
                // Links count in either direction and are matched by object identity, not by id.
                if ((((diffItem.getLeftValue() == e1)
                                    && (diffItem.getRightValue() == e2))
                            || ((diffItem.getLeftValue() == e2)
                                    && (diffItem.getRightValue() == e1)))) {
                    return true;
                }
            }
        }

        return false;
    }
    
    /**
     * 指定したルートでのダイアグラムの親を戻す。
     * 
     * @param diagram ダイアグラム
     * @param root 参照するルート
     * 
     * @return 親
     */
    private UModelElement resolveDiagramParent(UDiagram diagram, EntityRoot root) {
        // The root of the project's one shared store is switched to the requested root,
        // SimpleUmlUtil resolves the diagram's parent through that store, and then the previous
        // root is put back.
        EntityStore store = ProjectAccessor.getCurrentProject().doc;
        EntityRoot oldRoot = store.getRoot();
        // The root must be set before getSimpleUml runs, so the parent comes from the chosen
        // side's model.
        store.setRoot(root);
        SimpleUmlUtil.setEntityStore(store);
        UModelElement parent = ((SimpleDiagram) SimpleUmlUtil.getSimpleUml(diagram)).getParent();
        // Restoring the root lets the rest of the application keep seeing the store as it was. The
        // store handed to SimpleUmlUtil is not changed back.
        store.setRoot(oldRoot);
        return parent;
    }

    /**
     * 要素がリーフ要素か否かを戻す。
     * 種別がKIND_PACKAGEであるか、パッケージでもダイアグラムでもない要素をリーフとする。
     * 
     * @param element 要素
     * @return リーフ要素ならtrue
     */
    private boolean isLeafElement(UModelElement element) {

        // リーフ要素の条件
        return (DiffTreeModel.KIND_PACKAGE.equals(owner.getElementKind(element)))
                || ((! (element instanceof UPackage))
                    && (! (element instanceof UDiagram)));
    }

    /**
     * 3段目に表示するアイコンを戻す。
     * 
     * @param diffItem DiffItem
     * @param element 要素
     * @return アイコン
     */
    protected Icon getSecondaryIcon(DiffItem diffItem, UModelElement element) {
        
        // A null element leaves column three empty.
        if (element == null) {
            return null;
        }
        
        // アイコンを設定する
        Icon icon = null;
        String kind = owner.getElementKind(element);
        
        if (diffItem == null) {
            if ((kind.equals(DiffTreeModel.KIND_ONLY_IN_REFERENCE))
                    || (kind.equals(DiffTreeModel.KIND_TAKE_REFERENCE))) {
                icon = IconSet.getHighlightIcon();
            } else {
                icon = IconSet.getPlainIcon();
            }
            
        } else if ((diffItem instanceof DiagramChangeRecord)
                    || (diffItem instanceof OwnershipChangeRecord)) {

            // This is the mirror of column two. A cross-owned change gets a link icon only on the
            // source element. The target falls to the plain icons below, and any other element
            // gets null.
            if ((isCrossOwned(diffItem))
                    && (getTargetElement(diffItem) != element)) {
                
                if (getSourceElement(diffItem) == element) {
                    
                    // リンクアイコンを設定
                    if (diffItem.isEditable()) {
                        // Column three inverts the editable choice: an editable item shows the
                        // plain variant here and the highlight in column two.
                        icon = IconSet.getLinkIcon();
                    } else {
                        icon = IconSet.getLinkHighlightIcon();
                    }
                }
                
            } else {
                // 通常アイコンを設定
                if (diffItem.isEditable()) {
                    icon = IconSet.getPlainIcon();
                } else {
                    icon = IconSet.getHighlightIcon();
                }
            }
            
        } else if (diffItem instanceof DependencyLinkItem) {
            
            // 通常アイコンを設定
            if (diffItem.isEditable()) {
                // As in the change-record branch, a non-editable dependency link is highlighted
                // here, not in column two.
                icon = IconSet.getPlainIcon();
            } else {
                icon = IconSet.getHighlightIcon();
            }
            
        } else if ((diffItem instanceof RelatedPresentationSet)
                && (diffItem.getLeftValue() != null)) {
            
            // 片側リンクアイコンを設定
            if (((kind.equals(DiffTreeModel.KIND_ONLY_IN_REFERENCE))
                    || ((isLeafElement(element)) && (! diffItem.isEditable())))) {
                // With a left value, column three shows a link icon. It is highlighted for the
                // only-in-reference kind or for a non-editable leaf.
                icon = IconSet.getLinkHighlightIcon();
                
            } else {
                icon = IconSet.getLinkIcon();
            }
            
        } else if ((diffItem instanceof RelatedPresentationSet)
                && (diffItem.getRightValue() != null)) {
            
            // 対応可能なリンクアイコンを設定
            if (((kind.equals(DiffTreeModel.KIND_ONLY_IN_REFERENCE))
                    || (kind.equals(DiffTreeModel.KIND_KEEP_BASE))
                    || (kind.equals(DiffTreeModel.KIND_TAKE_REFERENCE)))
                    || ((isLeafElement(element)) && (! diffItem.isEditable()))) {
                // This is reached only when the left value is null. The right-only set is
                // highlighted for the only-in-reference, keep-base and take-reference kinds, or
                // for a non-editable leaf.
                icon = IconSet.getHighlightIcon();
            } else {
                icon = IconSet.getPlainIcon();
            }
        }
        
        // As in column two, an unmatched DiffItem leaves the icon null.
        return icon;
    }

    /**
     * DiffItemの右辺対象要素を戻す。
     * 
     * @param diffItem DiffItem
     * @return 右辺対象要素(UModelElement)
     */
    protected UModelElement getTargetElement(DiffItem diffItem) {
        
        // For an ownership change the right value is a UElementOwnership, and its owned element is
        // what gets compared. Any other item's right value must itself be a UModelElement, or the
        // cast fails.
        if (diffItem instanceof OwnershipChangeRecord) {
            
            // 包含関係から取り出し
            return ((UElementOwnership) 
                    diffItem.getRightValue()).getOwnedElement();
        }

        // 右辺値を戻す
        return (UModelElement) diffItem.getRightValue();
    }
    
    /**
     * DiffItemの左辺対象要素を戻す。
     * 
     * @param diffItem DiffItem
     * @return 左辺対象要素(UModelElement)
     */
    protected UModelElement getSourceElement(DiffItem diffItem) {
        
        // This mirrors getTargetElement on the left value.
        if (diffItem instanceof OwnershipChangeRecord) {
            
            // 包含関係から取り出し
            return ((UElementOwnership) 
                    diffItem.getLeftValue()).getOwnedElement();
        }

        // 左辺値を戻す
        return (UModelElement) diffItem.getLeftValue();
    }
}
