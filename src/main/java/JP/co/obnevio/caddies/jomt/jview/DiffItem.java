/*
 * Represents one row of a comparison report: a left and a right object, a label string and a
 * selected flag in which true keeps the left object active and false keeps the right one. When a
 * row's selection changes, collectSurviving walks collectTogether and collectSurvivingGroup to
 * find rows whose peer object is on the surviving list that getSurviveTogetherList builds, flips
 * them to the same value, and recurses from each flipped row. selectLinkedItems does the same for
 * rows that involve a matrix diagram, and collectMatchingElements does it by matching full name or
 * id. Subclasses join in by overriding getPeerObject and resolveSelection. The static
 * orderForDisplay and orderWithContainment sort a row list: container-related rows first, then
 * grouped by label.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.ReadOnlyAware;
import JP.co.obnevio.caddies.jomt.jmodel.DiagramRules;
import JP.co.obnevio.caddies.jomt.jmodel.IContainmentPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.INoteAnchorPresentation;
import JP.co.obnevio.caddies.jomt.jsystem.ApplicationContext;
import JP.co.obnevio.caddies.matrix.UMatrixDiagram;
import JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations.UInteractionDiagram;
import JP.co.obnevio.caddies.uml.BehavioralElements.StateMachines.UStateChartDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociationEnd;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UComment;
import JP.co.obnevio.caddies.uml.Foundation.Core.UComponent;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElementOwnership;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UStructuralFeature;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleModel;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleUmlUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Set;

/**
 * 比較アイテム。
 * 比較レポートに表示される各項目に対応する。
 * 
 */
public class DiffItem {

    /** リソースキー：名称が異なる */
    private static final String RK_DIFFERENT_NAME = "projectview.item.different_name.label";
    /** リソースキー：名前空間が異なる */
    private static final String RK_DIFFERENT_NAMESPACE = "projectview.item.different_namespace.label";
    /** リソースキー：属性が異なる */
    private static final String RK_DIFFERENT_ATTRIBUTES = "projectview.item.different_attributes.label";
    /** リソースキー：どちらか一方にしか存在しない */
    private static final String RK_ONLY_IN_ONE_ENTITYSTORE = "projectview.item.only_exist_in_one_entitystore.label";
    /** リソースキー：関連が異なる */
    private static final String RK_DIFFERENT_RELATION = "projectview.item.different_relation.label";
    /** リソースキー：同名異IDの項目。 */
    private static final String RK_SAME_NAME_DIFFERENT_ID = "projectview.item.same_name_different_id.label";
    /** リソースキー：同じIDの図 */
    private static final String RK_SAME_ID_DIAGRAM = "projectview.item.same_id_diagram.label";
	/** リソースキー：同じIDの図（詳細） */
	private static final String RK_SAME_ID_DIAGRAM_DETAIL = "projectview.item.same_id_diagram_detail.label";
    /** リソースキー：スイムレーンが異なる */
    private static final String RK_DIFFERENT_SWIMLANE = "projectview.item.different_swimlane.label";
    /** リソースキー：Base側だけに存在 */
    private static final String RK_ONLY_IN_BASE = "projectview.item.only_exist_in_base.label";
    /** リソースキー：参照側だけに存在 */
    private static final String RK_ONLY_IN_REFERENCE = "projectview.item.only_exist_in_reference.label";
    /** リソースキー：比較側だけに存在 */
    private static final String RK_ONLY_IN_COMPARED = "projectview.item.only_exist_in_compared.label";

    /** 名称が異なる */
    public static final String LABEL_DIFFERENT_NAME = localize(RK_DIFFERENT_NAME);
    /** 名前空間が異なる。 */
    public static final String LABEL_DIFFERENT_NAMESPACE = localize(RK_DIFFERENT_NAMESPACE);
    /** 属性が異なる */
    public static final String LABEL_DIFFERENT_ATTRIBUTES = localize(RK_DIFFERENT_ATTRIBUTES);
    /** どちらか一方にしか存在しない */
    public static final String LABEL_ONLY_IN_ONE_ENTITYSTORE = localize(RK_ONLY_IN_ONE_ENTITYSTORE);
    /** 関連が異なる */
    public static final String LABEL_DIFFERENT_RELATION = localize(RK_DIFFERENT_RELATION);
    /** 同名異IDを示すメッセージ。 */
    public static final String LABEL_SAME_NAME_DIFFERENT_ID = localize(RK_SAME_NAME_DIFFERENT_ID);
    /** 同じIDの図 */
    public static final String LABEL_SAME_ID_DIAGRAM = localize(RK_SAME_ID_DIAGRAM);
	/** 同じIDの図（詳細） */
	public static final String LABEL_SAME_ID_DIAGRAM_DETAIL = localize(RK_SAME_ID_DIAGRAM_DETAIL);
    /** スイムレーンが異なる */
    public static final String LABEL_DIFFERENT_SWIMLANE = localize(RK_DIFFERENT_SWIMLANE);
    /** Base側だけに存在 */
    public static final String LABEL_ONLY_IN_BASE = localize(RK_ONLY_IN_BASE);
    /** 参照側だけに存在 */
    public static final String LABEL_ONLY_IN_REFERENCE = localize(RK_ONLY_IN_REFERENCE);
    /** 比較側だけに存在 */
    public static final String LABEL_ONLY_IN_COMPARED = localize(RK_ONLY_IN_COMPARED);

    /** 左オブジェクト */
    protected Object leftObject;
    /** 右オブジェクト */
    protected Object rightObject;
    /** 文字列形式のラベル */
    protected String label;
    /** 選択されているか。 */ 
    protected boolean selected;
    /** 選択状態を変更できるかどうか  */
    private boolean enabled = true;
    /** 強制フラグ */
    private boolean forced;
    /** デフォルトフラグ */
    private boolean defaultValue;
    /** マークフラグ */
    private boolean marked;
    /** 編集可能フラグ */ 
    private boolean editable = true;
    /**
     * Defaults to true. In this class it is read and written only through the accessors.
     */
    private boolean visible = true;

    /**
     * インスタンスを構築します。
     *
     * @param left 左オブジェクト
     * @param right 右オブジェクト
     * @param enabled 選択状態を変更できる場合にtrue
     */
    public DiffItem(Object left, Object right, boolean enabled) {
        // Whether the item is editable depends on the left side alone. A left object that does not
        // implement ReadOnlyAware, null included, leaves the item editable.
        leftObject = left;
        rightObject = right;
        this.enabled = enabled;
        if (left instanceof ReadOnlyAware) {
            editable = 
                !((ReadOnlyAware) left).isReadOnly();
        }
    }

    /**
     * 左オブジェクトを返します。
     *
     * @return 左オブジェクト
     */
    public Object getLeftObject() {
        return leftObject;
    }

    /**
     * 選択フラグを表します。
     * <li>false: 右オブジェクトを選択</li>
     * <li>true: 左オブジェクトを選択</li>
     * @return 選択フラグ
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * 選択フラグをセットします。
     * <li>false: 右オブジェクトを選択</li>
     * <li>true: 左オブジェクトを選択</li>
     * @param selected 選択フラグ
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 右オブジェクトを返します。
     *
     * @return 右オブジェクト
     */
    public Object getRightObject() {
        return rightObject;
    }

    /**
     * 右オブジェクトを設定する。
     *
     * @param object 右オブジェクト
     */
    public void setRightObject(Object object) {
        rightObject = object;
    }

    /**
     * ラベルを返します。
     *
     * @return ラベル
     */
    public String getLabel() {
        return label;
    }

    /**
     * マークフラグを返す。
     * @return マークフラグ
     */
    public boolean isMarked() {
        return marked;
    }

    /**
     * マークフラグを設定する。
     * @param marked 入力値。
     */
    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    /**
     * 選択状態の変化に応じて、この項目と一緒に残る項目を全て選択する。
     * 
     * @param items 全項目リスト
     * @return 選択された項目
     */ 
    public List collectSurviving(List items) {
        // The result is a fresh list, so callers may change it without touching what
        // collectTogether returned.
        List rc = new ArrayList();
        rc.addAll(collectTogether(items));
        return rc;
    }
    
    /**
     * 選択状態の変化に応じて、連動するマトリクス項目を選択する。
     * 
     * @param items 全項目
     * @return 選択された項目
     */ 
    public Collection selectLinkedItems(List items) {
        List changed = new ArrayList();
        // Only a matrix item spreads its selection here. Other matrix items are pushed to the same
        // value unless they are this item, are disabled or already match. For example, if this
        // matrix item is selected and two other enabled matrix items are unselected, both become
        // selected and both are returned.
        if (involvesMatrix()) {
            for (DiffItem item:(List<DiffItem>)items) {
                if (item == this
                        || !item.enabled
                        || item.selected == selected
                        || !item.involvesMatrix()) {
                    continue;
                }
                item.setSelected(selected);
                changed.add(item);
            }
        }
        return changed;
    }

    /**
     * マトリクス内容を含む比較項目かどうかを調べ、是の場合にtrueを返す。
     * 
     * @return マトリクス内容を含む比較項目の場合にtrue
     */
    public boolean involvesMatrix() {
        // Either side is enough: a matrix diagram that exists on only one side still counts.
        return leftObject instanceof UMatrixDiagram
                || rightObject instanceof UMatrixDiagram;
    }

    /**
     * 有効なオブジェクトを返します。
     *
     * @return 左オブジェクトもしくは右オブジェクトのどちらかを返す。
     */
    public Object getActiveObject() {
        // Selected means left. getInactiveObject below is its exact mirror, so the two always
        // return opposite sides.
        return selected ? leftObject : rightObject;
    }

    /**
     * 無効なオブジェクトを返します。
     *
     * @return 左オブジェクトもしくは右オブジェクトのどちらかを返す。
     */
    public Object getInactiveObject() {
        return !selected ? leftObject : rightObject;
    }

    /**
     * 当クラスを文字列表現で返します。
     *
     * @return 文字列表現
     */
    @Override
    public String toString() {
        return label;
    }

    /**
     * 左オブジェクトの名称を返します。
     * 左オブジェクトがないか文字列の場合は右オブジェクトの名称を返します。
     *
     * @return 名称
     */
    public String getLeftName() {
    	Object left = leftObject;
    	// A missing left side, or one given as a plain string, falls back to the right side for
    	// the name.
    	if (left == null || left instanceof String) {
    	    left = rightObject;
    	}
        return ElementNames.getName(left, false);
    }
    
    /**
     * アイテム表示名を返す。
     * @return アイテム表示名
     */
    public String getNameText() {
    	return ItemLabels.getLabel(leftObject);
    }

    /**
     * 右オブジェクトの名称を返します。
     * @return 名称
     */
    public String getRightName() {
        return ItemLabels.getLabel(rightObject);
    }

    /**
     * 左オブジェクトの値を返します。
     *
     * @return 値
     */
    public Object getLeftValue() {
        return ElementValues.getValue(leftObject, false);
    }

    /**
     * 右オブジェクトの値を返します。
     *
     * @return 値
     */
    public Object getRightValue() {
        return ElementValues.getValue(rightObject, false);
    }

    /**
     * アクティブなオブジェクトと有効な状態で一緒にあるレコードを探す。
     * 
     * @param items 関連レコードを探す対象項目一覧
     * @return 選択を変更した項目
     */
    protected List collectTogether(List items) {
        // Always looks on the same side as the active object, starting from whichever side the
        // current selection keeps.
        return collectSurvivingGroup(getActiveObject(), true, items);
    }

    /**
     * 保証要素のリスト（対象要素と連動して選択されるべき要素）に含まれる保証要素を選択する。
     * @param source 対象要素
     * @param sameSide 対象要素と同じ側のアイテムを選択する場合にtrue
     * @param items 全項目
     * @return 選択を変更した項目
     */
    protected List collectSurvivingGroup(Object source, boolean sameSide, List items) {
        List newActiveObjects = new ArrayList();
        // An empty surviving list ends the search at once, with no rows changed.
        List surviving = getSurviveTogetherList(source, sameSide);
        if (surviving.isEmpty()) {
            return newActiveObjects;
        }
        // A hash set is used for membership lookups, so matching relies on the peer objects'
        // equals and hashCode.
        Set check = new HashSet(surviving);
        for (DiffItem item:(List<DiffItem>)items) {
            // A row that already holds this selection is skipped. Every change in one propagation
            // chain sets the same value, so each row changes at most once and the recursion below
            // stops. The four record kinds listed never take part in this kind of propagation.
            if (item.selected == selected
                    || item instanceof PropertyChangeRecord
                    || item instanceof NameChangeRecord
                    || item instanceof DependencyLinkItem
                    || item instanceof DiagramChangeRecord) {
                continue;
            }
            // With sameSide, the row's peer on the side this selection keeps is compared.
            // Otherwise the peer on the opposite side is compared. Because the base getPeerObject
            // returns null, a row only matches if its class overrides getPeerObject.
            Object mirror = sameSide ? item.getPeerObject(selected)
                    : item.getPeerObject(!selected);
            if (mirror == null || !check.contains(mirror)) {
                continue;
            }
            // The row's selection is set before recursing, so the recursive call sees it as
            // already matching and does not change it again.
            item.setSelected(selected);
            newActiveObjects.add(item);
            newActiveObjects.addAll(item.collectSurviving(items));
        }
        return newActiveObjects;
    }

    /**
     * 指定側の保証要素一覧を探す。
     * @param target 対象要素
     * @param sameSide 対象要素と同じ側のアイテムを対象とする場合にtrue
     * @return 保証要素のリスト（対象要素と連動して選択されるべき要素一覧）
     */
    protected List getSurviveTogetherList(Object target, boolean sameSide) {
        List surviving = new ArrayList();
        // Note anchors build the whole list themselves, and the empty list is passed in for them
        // to fill.
        if (target instanceof INoteAnchorPresentation) {
            return ((INoteAnchorPresentation) target).getSurviveTogetherElements(
                    sameSide, surviving);
        }
        // Anything that is not a model element, including null, has nothing that survives with it.
        if (!(target instanceof UElement)) {
            return surviving;
        }
        if (target instanceof UComment) {
            // For a comment, the clients of its first presentation survive with it. A comment with
            // no presentations adds nothing.
            List presentations = ((UComment) target).getPresentations();
            if (!presentations.isEmpty()) {
                surviving.addAll(
                        ((IUPresentation) presentations.get(0)).getClients());
            }
        } else if (target instanceof UModel) {
            SimpleModel sModel = (SimpleModel)
                    SimpleUmlUtil.getSimpleUml((UModel) target);
            // On the same side, an ER model takes its datatype model, domain model and schema
            // package with it, skipping any that are null. On the opposite side, a datatype model,
            // domain model or schema brings back its parent package. So keeping an ER model keeps
            // its three parts, and keeping the schema keeps the ER model that owns it.
            if (sameSide && sModel.isERModel()) {
                UModel erDatatype = sModel.getERDatatype();
                if (erDatatype != null) {
                    surviving.add(erDatatype);
                }
                UModel erDomain = sModel.getERDomain();
                if (erDomain != null) {
                    surviving.add(erDomain);
                }
                UPackage erSchema = sModel.getERSchema();
                if (erSchema != null) {
                    surviving.add(erSchema);
                }
            } else if (!sameSide) {
                if (sModel.isERDataTypeModel()
                        || sModel.isERDomainModel()
                        || sModel.isSchema()) {
                    surviving.add(sModel.getParentPackage());
                }
            }
        }
        // The element adds its own surviving elements to the list seeded above and returns the
        // result.
        return ((UElement) target).getSurviveTogetherElements(
                sameSide, surviving);
    }

    /**
     * 指定側の比較元オブジェクトを返す。
     * 既定ではnullを返す。
     * @param active 左側選択時にtrue, 右側選択時はfalse。
     * @return 比較元オブジェクト
     */
    protected Object getPeerObject(boolean active) {
        // The base row has no peer, which keeps it out of collectSurvivingGroup matching.
        return null;
    }

    /**
     * 移動した場合を含め、指定された項目と有効な状態で一緒にあるレコードを探す。
     * 
     * @param items 関連レコードを探す対象項目一覧。
     * @return 選択を変更した項目
     */
    protected List collectMatchingElements(List items) {
        List newActiveObjects = new ArrayList();

        // Ownership records are unwrapped to the element they own before any type check, so a
        // moved element is compared as the element itself.
        Object activeObject = unwrapOwned(getActiveObject());
        if (!(activeObject instanceof UModelElement)) {
            return newActiveObjects;
        }
        UModelElement me = (UModelElement) unwrapOwned(getActiveObject());
        // Only packages, classifiers, structural features and certain diagrams start a match.
        // Anything else returns an empty list.
        if (!isDiffTarget(me)) {
            return newActiveObjects;
        }

        for (DiffItem item:(List<DiffItem>)items) {
            // Only rows that do not yet hold this selection and are one of the four listed record
            // kinds are examined.
            if (selected == item.selected) {
                continue;
            }
            if (!(item instanceof NameChangeRecord)
                    && !(item instanceof DependencyLinkItem)
                    && !(item instanceof RelatedPresentationSet)
                    && !(item instanceof OwnershipChangeRecord)) {
                continue;
            }
            Object activePeer = unwrapOwned(item.getActiveObject());
            if (!(activePeer instanceof UModelElement)) {
                continue;
            }
            UModelElement peer = (UModelElement) unwrapOwned(item.getActiveObject());
            // A row matches when the kinds are comparable and either the full names are equal or
            // the ids are equal. So a renamed element still matches by id, and a re-created one
            // matches by full name.
            if (isComparable(me, peer)
                    && (hasSameFullName(me, peer)
                            || me.getId().equals(peer.getId()))) {
                item.setSelected(selected);
                newActiveObjects.add(item);
                newActiveObjects.addAll(item.collectSurviving(items));
            }
        }
        return newActiveObjects;
    }

    /**
     * Anything that is not an ownership, null included, is returned unchanged.
     */
    private Object unwrapOwned(Object thing) {
        if (thing instanceof UElementOwnership) {
            return ((UElementOwnership) thing).getOwnedElement();
        }
        return thing;
    }
    /**
     * メイン要素とスレーブ要素の完全名が等しい場合にtrueを返す。
     * @param main メイン要素
     * @param target スレーブ要素
     * @return メイン要素とスレーブ要素の完全名が等しい場合にtrue
     */
    protected boolean hasSameFullName(UModelElement main, UModelElement target) {
        return main.getFullName().equals(target.getFullName());
    }

    /**
     * ２つのモデル要素が比較対象かどうかを調べる。
     * @param me1 要素1
     * @param me2 要素2
     * @return ２つのモデル要素が比較対象の場合にtrue
     */
    private boolean isComparable(UModelElement me1, UModelElement me2) {
        // Identical kinds are accepted first. After that, only package pairs are accepted, and
        // classifier pairs when neither one is a component nor of a special or auxiliary type.
        if (sameKind(me1, me2)) {
            return true;
        }
        // パッケージの場合は異種同士を許可する。
        if (me1 instanceof UPackage
                && me2 instanceof UPackage) {
            return true;
        }
        // 分類子同士の場合。
        if (me1 instanceof UClassifier
                && me2 instanceof UClassifier) {
            // コンポーネントは対象としない。
            if (me1 instanceof UComponent
                    || me2 instanceof UComponent) {
                return false;
            }
            // 特殊な種類の分類子を含む組合せは対象としない。
            if (DiagramRules
                    .isSpecialType((UClassifier) me1)
                    || DiagramRules
                    .isSpecialType((UClassifier) me2)
                    || DiagramRules
                    .isAuxiliaryType((UClassifier) me1)
                    || DiagramRules
                    .isAuxiliaryType((UClassifier) me2)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 差分対象となる要素の種類か。
     */
    private boolean isDiffTarget(UModelElement element) {
        // Because && binds tighter than ||, the association-end exclusion applies only to
        // structural features, not to packages or classifiers.
        if (element instanceof UPackage
                || element instanceof UClassifier
                || element instanceof UStructuralFeature
                        && !(element instanceof UAssociationEnd)) {
            return true;
        }
        // ステートチャート図は、インタラクション図でない限り対象外。
        if (element instanceof UDiagram
                && (!(element instanceof UStateChartDiagram)
                        || element instanceof UInteractionDiagram)) {
            return true;
        }
        return false;
    }

    /**
     * 両要素とも同じタイプで、比較不可の種類を含まないかを調べる。
     * 共にUClassifierの場合は、種類の判定結果も一致することを条件とする。
     * @param element1 要素1
     * @param element2 要素2
     * @return 両要素とも同じタイプで、比較不可の種類を含まない場合にtrue
     */
    private boolean sameKind(UModelElement element1, UModelElement element2) {
        // This compares exact runtime classes, so a subclass and its superclass are never the same
        // kind.
        if (!element1.getClass().equals(element2.getClass())) {
            return false;
        }

        if (element1 instanceof UClassifier
                && element2 instanceof UClassifier) {
            // For classifiers of the same class, the special-type and auxiliary-type checks must
            // also agree on both sides.
            return DiagramRules.isSpecialType((UClassifier) element1)
                    == DiagramRules.isSpecialType((UClassifier) element2)
                    && DiagramRules.isAuxiliaryType((UClassifier) element1)
                    == DiagramRules.isAuxiliaryType((UClassifier) element2);
        }
        return true;
    }

    /**
     * リソースから文字列を取得します。
     *
     * @param key リソースキー
     * @return リソースから取得した文字列。見つからない場合はキー
     */
    protected static String localize(String key) {
        // Only a missing resource is caught, and the key itself comes back, so the static label
        // constants still load when a key is absent.
        try {
            return ApplicationContext.getInstance().getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    /**
     * デフォルトフラグを返します。
     * @return デフォルトフラグ
     */
    public boolean isDefaultValue() {
        return defaultValue;
    }

    /**
     * デフォルトフラグを設定します。
     * 
     * @param defaultValue
     *            ブール値
     */
    public void setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * 比較一覧の項目を表示順に並べる。
     * 対応する依存項目を持つ関連プレゼンテーション項目を先頭に置き、残りをラベル順に並べる。
     * 
     * @param items 項目一覧。
     * @return 並べた項目。
     */
    public static List orderForDisplay(List items) {
        // Only labels in this array are output after the top rows. A row with any other label,
        // such as a swimlane or one-side-only label, is left out of the result.
        List ordered = new ArrayList();
        String[] targets = {
            LABEL_DIFFERENT_ATTRIBUTES,
            LABEL_DIFFERENT_NAME,
            LABEL_DIFFERENT_RELATION,
            DiffItem.LABEL_DIFFERENT_NAMESPACE,
            DiffItem.LABEL_SAME_NAME_DIFFERENT_ID,
            DiffItem.LABEL_SAME_ID_DIAGRAM,
            LABEL_ONLY_IN_ONE_ENTITYSTORE
        };
        List topItems = collectContainerPairs(items);
        // removeAll relies on equals, and DiffItem does not override it, so the removal is by
        // identity.
        List lowerItems = new ArrayList(items);
        lowerItems.removeAll(topItems);
        ordered.addAll(topItems);
        // Rows come out grouped in the order of this array. Within a group they keep their input
        // order.
        for (int i = 0; i < targets.length; i++) {
            ordered.addAll(filterByLabel(lowerItems, targets[i]));
        }
        return ordered;
    }

    /**
     * 左側のモデルが、型の異なる依存項目に含まれる関連プレゼンテーション項目を集める。
     * 
     * @param items 差分項目一覧。
     * @return 該当する関連プレゼンテーション項目一覧。
     */
    private static List collectContainerPairs(List items) {
        List containerPairs = new ArrayList();
        for (DiffItem item:(List<DiffItem>)items) {
            // 関連プレゼンテーション同士の場合のみ。
            if (item instanceof RelatedPresentationSet) {
                // The left peer is used, so a row only qualifies when the left side is a
                // presentation with a model.
                Object leftItem = item.getPeerObject(true);
                if (leftItem instanceof IUPresentation) {
                    UModelElement leftModel = (
                            (IUPresentation) leftItem).getModel();
                    if (leftModel != null) {
                        // 相手側が存在する場合のみ。
                        DiffItem pairedItem = findPairedItem(items, leftModel);
                        if (pairedItem != null) {
                            containerPairs.add(item);
                        }
                    }
                }
            }
        }
        return containerPairs;
    }

    /**
     * 左右の型が異なる依存項目のうち、指定要素を持つものを探す。
     * 
     * @param items 差分項目一覧。
     * @param element 持たれる要素。
     * @return 該当する依存項目。ない場合null。
     */
    private static DiffItem findPairedItem(List items, UModelElement element) {
        for (DiffItem item:(List<DiffItem>)items) {
            if (item instanceof DependencyLinkItem) {
                // Both sides of a dependency row are cast to model elements and have their classes
                // compared, so both must be non-null model elements here.
                UModelElement left = (UModelElement) item.leftObject;
                UModelElement right = (UModelElement) item.rightObject;
                if (!left.getClass().equals(right.getClass())) {
                    // The element is matched by identity on either side, and only among rows whose
                    // two sides differ in class.
                    if (item.getLeftObject() == element || item.getRightObject() == element) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    
    /**
     * コンテイナメントを基準に並べ替える。<br>
     *
     * @param allInDiff 項目一覧。
     * @return 並べた項目。
     */
    public static List orderWithContainment(List allInDiff) {
        List ordered = new ArrayList();
        String[] targets = {
                LABEL_DIFFERENT_ATTRIBUTES,
                LABEL_DIFFERENT_NAME,
                LABEL_DIFFERENT_RELATION,
                DiffItem.LABEL_DIFFERENT_NAMESPACE,
                DiffItem.LABEL_SAME_NAME_DIFFERENT_ID,
                DiffItem.LABEL_SAME_ID_DIAGRAM,
                LABEL_ONLY_IN_ONE_ENTITYSTORE
        };
        List topItems = collectContainerPairs(allInDiff);
        for (Object item : allInDiff) {
            if (!(item instanceof RelatedPresentationSet)) {
                continue;
            }
      
            // Rows aimed at a containment presentation join the top rows after the container
            // pairs. The contains check stops a row from being added twice.
            if (((RelatedPresentationSet)item).getTarget() 
                    instanceof IContainmentPresentation && !topItems.contains(item)) {
                topItems.add(item);
            }
        }
        
        List restInDiff = new ArrayList(allInDiff);
        restInDiff.removeAll(topItems);
        ordered.addAll(topItems);
        // Two passes: first every non-forced row in label order, then every forced row in label
        // order. A forced attribute row therefore comes after a non-forced namespace row.
        boolean[] forcedFlags = { false, true };
        for (int f = 0; f < forcedFlags.length; f++) {
            for (int l = 0; l < targets.length; l++) {
                ordered.addAll(
                        filterByLabelAndFlag(
                                restInDiff, targets[l], forcedFlags[f]));
            }
        }
        return ordered;
    }

    /**
     * ラベルで選別する。
     * 
     * @param items
     *            項目一覧。
     * @param label
     *            ラベル。
     * @return label が一致する項目一覧。
     */
    private static List filterByLabel(List items, String label) {
        List collected = new ArrayList();
        for (DiffItem item:(List<DiffItem>)items) {
            // The comparison uses equals against the localized constants, so the label must hold
            // exactly that text.
            if (item.getLabel().equals(label)) {
                collected.add(item);
            }
        }
        return collected;
    }
    
    /**
     * ラベルと強制フラグに応じて選別する。
     * 
     * @param items
     *            項目一覧。
     * @param label
     *            ラベル。
     * @param forcedFlag
     *            強制フラグ。
     * @return label が一致し、強制フラグも一致する項目一覧。
     */
    private static List filterByLabelAndFlag(
            List items, String label, boolean forcedFlag) {
        List collected = new ArrayList();
        for (DiffItem item:(List<DiffItem>)items) {
            if (item.isForced() == forcedFlag
                    && item.getLabel().equals(label)) {
                collected.add(item);
            }
        }
        return collected;
    }

    /**
     * 編集可能フラグを返す。
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * この項目の選択状態をフラグに基づき変化させ、変化させた場合は連動する関連要素を更新する。
     * 
     * @param selection 入力値。
     * @param allInDiff 変更対象の全項目
     */
    public void setSelectedAndPropagate(boolean selection, List allInDiff) {
        // A disabled row neither changes nor propagates.
        if (!enabled) {
            return;
        }
        // Propagation runs only when the value really changes, and a non-editable row stays as it
        // is.
        if (isEditable() && selection != isSelected()) {
            setSelected(selection);
            collectSurviving(allInDiff);
        }
    }

    /**
     * 選択状態を更新する。<br>
     * 変更される場合、連動する関連要素を更新する。
     * 
     * @param initialSelection 入力値。
     * @param itemsInDiff 全項目
     */
    public void updateSelection(boolean initialSelection, List itemsInDiff) {
        if (!enabled) {
            return;
        }
        // A forced or non-editable row always takes its default value and ignores the argument.
        // Any other row goes through resolveSelection. The result is set, and propagation runs
        // even when the value did not change.
        boolean selection = (forced || !editable) ? defaultValue
                : resolveSelection(initialSelection);
        setSelected(selection);
        
        if (this instanceof RelatedPresentationSet) {
            // 上位の場合は連動しないで良い。
            if (((RelatedPresentationSet) this).getTarget() 
                    instanceof IContainmentPresentation) {
                // Rows for containment presentations set only their own value and do not
                // propagate.
                return;
            }
        }
        collectSurviving(itemsInDiff);
    }

    /**
     * 選択状態を決める。
     * 既定では引数をそのまま返す。
     * @param initialSelection 入力値。
     * @return 選択状態
     */
    protected boolean resolveSelection(boolean initialSelection) {
        // Subclasses may override this to choose the selection. Here the input passes straight
        // through.
        return initialSelection;
    }

    /**
     * @return the visible
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * @param visible the visible to set
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 強制フラグを設定する。
     * 
     * @param forced
     *            強制フラグ。
     */
    public void setForced(boolean forced) {
        this.forced = forced;
    }

    /**
     * 強制フラグを返す。
     * @return 強制フラグ。
     */
    public boolean isForced() {
        return forced;
    }

    /**
     * @return the enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @param enabled the enabled to set
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @return leftObjectを直接返す。
     */
    public Object getLeftRaw() {
        return leftObject;
    }

    /**
     * @return rightObjectを直接返す。
     */
    public Object getRightRaw() {
        return rightObject;
    }

    /**
     * Tells whether the two sides still differ: a side is missing, the namespaces of two
     * ownerships differ by id, or two elements differ in name or in their own property values.
     *
     * @return true when the item still differs
     */
    public boolean isChanged() {
        // A missing side always counts as changed.
        if (leftObject == null || rightObject == null) {
            return true;
        }
        // For two ownerships only the namespaces are compared, by id. The owned elements
        // themselves are not compared.
        if (leftObject instanceof UElementOwnership && rightObject instanceof UElementOwnership) {
            return !((UElementOwnership) leftObject).getNamespace().equivalentByID(
                    ((UElementOwnership) rightObject).getNamespace());
        }
        // Different names count as changed before any attributes are compared.
        if (leftObject instanceof UModelElement && rightObject instanceof UModelElement
                && !((UModelElement) leftObject).getNameString().equals(
                        ((UModelElement) rightObject).getNameString())) {
            return true;
        }
        // Only two elements whose attributesEqual holds count as unchanged. For example, two
        // elements with the same name and equal attributes give false, while a pair in which
        // either side is not an element gives true.
        return !(leftObject instanceof UElement && rightObject instanceof UElement
                && ((UElement) leftObject).attributesEqual((UElement) rightObject));
    }

    /**
     * Returns the left side when it is a diagram.
     *
     * @return the diagram of the left side, or null
     */
    public UDiagram getLocalDiagram() {
        // Null when the left side is missing or is not a diagram. getRemoteDiagram does the same
        // for the right side.
        return leftObject instanceof UDiagram ? (UDiagram) leftObject : null;
    }

    /**
     * Returns the right side when it is a diagram.
     *
     * @return the diagram of the right side, or null
     */
    public UDiagram getRemoteDiagram() {
        return rightObject instanceof UDiagram ? (UDiagram) rightObject : null;
    }
}
