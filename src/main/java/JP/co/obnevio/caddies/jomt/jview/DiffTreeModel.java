/*
 * Builds a Swing tree model of the model elements and diagrams that a list of diff items touches,
 * comparing a left (base) entity root with a right (reference) one. The constructor caches the
 * element lists of both roots and an ID index of the left root, then setup runs a fixed sequence.
 * It walks the displayable tree under the root node's model, adds nodes for elements that only the
 * items reveal (creating missing ancestors as it goes), and files each enabled item under the
 * element nodes it concerns. It then rolls those items up per subtree, optionally prunes nodes
 * with no relation, and marks untouched nodes. nodesByElement, the element-to-node map, is the
 * state every step reads, so each step depends on the ones before it.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.jomt.jmodel.DiagramRules;
import JP.co.obnevio.caddies.jomt.jmodel.ModelAccess;
import JP.co.obnevio.caddies.jomt.jmodel.TreeNodeData;
import JP.co.obnevio.caddies.uml.BehavioralElements.ActivityGraphs.UClassifierInState;
import JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations.UCollaboration;
import JP.co.obnevio.caddies.uml.BehavioralElements.CommonBehavior.UInstance;
import JP.co.obnevio.caddies.uml.BehavioralElements.StateMachines.UStateMachine;
import JP.co.obnevio.caddies.uml.BehavioralElements.UseCases.UUseCase;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UArtifact;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAttribute;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UComment;
import JP.co.obnevio.caddies.uml.Foundation.Core.UComponent;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElementOwnership;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UNamespace;
import JP.co.obnevio.caddies.uml.Foundation.Core.UNode;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UStereotype;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;
import JP.co.obnevio.caddies.uml.ModelManagement.USubsystem;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleDiagram;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleModel;
import JP.co.obnevio.caddies.uml.SimpleUML.SimplePackage;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleUml;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleUmlUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultTreeModel;

/**
 * 差分ワークエリアに表示するツリーのモデルです。
 */
public class DiffTreeModel extends DefaultTreeModel {

    /** Kind of an element whose differences below it exist only in the base. */
    public static final String KIND_ONLY_IN_BASE = "only in base";
    /** Kind of an element whose differences below it exist only in the reference. */
    public static final String KIND_ONLY_IN_REFERENCE = "only in reference";
    /** Kind of an element with differences on both sides, all keeping the base. */
    public static final String KIND_KEEP_BASE = "keep base";
    /** Kind of an element with differences on both sides, some taking the reference. */
    public static final String KIND_TAKE_REFERENCE = "take reference";
    /** Kind of a package that is itself a side of a difference. */
    public static final String KIND_PACKAGE = "package changed";

    /**
     * 差分対象の図・要素と、それを表すノードのマップです。
     */
    private Map nodesByElement = new HashMap();
    
    /**
     * 表示ノードの元となる差分要素のリストです。
     */
    List items;
    /**
     * 左ツリーを構成する要素の、IDをキーとするマップです。
     */
    private Map elementsById;
    /**
     * Left objects of items are resolved against leftRoot and right objects against rightRoot; the
     * left root also supplies the ID index used to map right-side elements to their left peers.
     */
    EntityRoot leftRoot;
    EntityRoot rightRoot;
    
    /**
     * ルートと、そのルートを構成する要素のリストのマップです。
     */
    private Map elementsByRoot = new HashMap();
    
    /**
     * 要素（図・要素）とそれに対応する差分要素のマップです。
     */
    private Map itemsByElement;
    /**
     * 要素（図・要素）とそのサブツリーに含まれる差分要素のマップです。
     */
    private Map linkedItemsByElement;

    /**
     * 差分要素とそれを含む要素のマップです。
     */
    private Map itemOwners;

    /**
     * コンストラクタ。
     *
     * @param leftRoot 左要素のルート
     * @param rightRoot 右要素のルート
     * @param rootNode 最上位ノード
     * @param items 表示ノードの元となる差分要素のリスト
     * @param keepUnrelatedNodes 差分がない要素も表示し続ける場合は<code>true</code>
     */
    public DiffTreeModel(
            EntityRoot leftRoot, EntityRoot rightRoot, PackageTreeNode rootNode,
            List items, boolean keepUnrelatedNodes) {
        // The root node must be handed to DefaultTreeModel first; setup later inserts children
        // through insertNodeInto, which relies on this model.
        super(rootNode);
        
        // The per-root element lists are cached once, because resolveOwner passes them to
        // ModelAccess.findOwner for every non-presentation item.
        List leftElements = ModelAccess.getElements(leftRoot);
        List rightElements = ModelAccess.getElements(rightRoot);
        this.elementsByRoot.put(leftRoot, leftElements);
        this.elementsByRoot.put(rightRoot, rightElements);
        
        this.items = items;
        this.leftRoot = leftRoot;
        this.rightRoot = rightRoot;
        // This left-side ID index lets findParentNode and isRelevant treat a right-side element as
        // its left counterpart when both share an ID.
        this.elementsById = ModelAccess.getElementsById(leftRoot);
        // setup reads items, both roots and elementsById, so it must stay the last statement,
        // after every field is assigned.
        setup(rootNode, keepUnrelatedNodes);
    }

    /**
     * 差分対象の図・要素と、それを表すノードのマップを返します。
     *
     * @return 差分対象の図・要素と、それを表すノードのマップ
     */
    public Map getNodeMap() {
        // Returns the live map that setup fills, not a copy, so changes made by a caller affect
        // later lookups in this model.
        return nodesByElement;
    }
    
    

    /**
     * 指定されたアイテムを含むサブツリーを構成する要素のリストを返します。
     *
     * @param elem 対象のアイテム
     * @return 指定されたアイテムを含むサブツリーを構成する要素のリスト
     */
    public List getSubtreeElements(UModelElement elem) {
        List result = new ArrayList();
        // An element without a node gives collectSubtree a null root, so the result is then an
        // empty list.
        List nodes = collectSubtree(
            (PackageTreeNode) nodesByElement.get(elem));
        Iterator it = nodes.iterator();
        while (it.hasNext()) {
            PackageTreeNode node = (PackageTreeNode) it.next();
            // Each node's user object is a TreeNodeData, and its element is what gets collected,
            // in the same preorder as the nodes.
            result.add(((TreeNodeData) node.getUserObject()).getElement());
        }
        return result;
    }

    /**
     * 指定されたノード以下の全てのノードを格納しているリストを返します。
     *
     * @param root サブツリー
     * @return 指定されたノード以下の全てのノードを格納しているリスト
     */
    private List collectSubtree(PackageTreeNode root) {
        // Collects nodes in preorder: for root A with children B and C, where B has child D, the
        // result is [A, B, D, C]; a null root yields an empty list.
        List result = new ArrayList();
        if (root != null) {
            result.add(root);
            for (int i = 0; i < root.getChildCount(); i++) {
                result.addAll(collectSubtree((PackageTreeNode) root.getChildAt(i)));
            }
        }
        return result;
    }

    /**
     * 差分対象の図・要素を表示するツリーを構築します。
     *
     * @param rootNode 最上位ノード
     * @param keepUnrelatedNodes 差分がない要素も表示し続ける場合は<code>true</code>
     */
    private void setup(PackageTreeNode rootNode, boolean keepUnrelatedNodes) {
        // The root node's user object must hold a UModel, or the cast fails; that model is the
        // start of the whole walk.
        UModel root = (UModel) ((TreeNodeData) rootNode.getUserObject()).getElement();
        // The root model is registered before the walk, so its direct children find a parent
        // through nodeOf; addElementTree itself never attaches the root model.
        nodesByElement.put(root, rootNode);
        addElementTree(root);
        // Item-only elements are added after the browse tree, so the nodeOf check in
        // attachItemElements skips elements that are already shown.
        attachItemElements();
        // Items are filed only under elements that already have nodes, so this must follow both
        // attach steps.
        itemsByElement = buildItemsByElement();
        // Subtree roll-up needs both the final item index and the final node tree.
        linkedItemsByElement = buildLinkedItems();
        if (!keepUnrelatedNodes) {
            // Pruning decides through getLinkedItems, so it has to run after linkedItemsByElement
            // is built.
            pruneUnrelated(rootNode);
        }
        markNotConflict();
    }
    
    /**
     * Uses itemsByElement, which holds only items filed directly under an element; a package whose
     * children have items but which has none of its own is still marked.
     */
    private void markNotConflict() {
        Iterator ite = this.nodesByElement.keySet().iterator();
        while (ite.hasNext()) {
            UModelElement elem = (UModelElement) ite.next();
            Collection c = (Collection) this.itemsByElement.get(elem);
            if (c == null || c.isEmpty()) {
                // このelemに関連するItemがない場合
                TreeNodeData data =
                    (TreeNodeData) ((PackageTreeNode) this.nodesByElement.get(elem)).getUserObject();
                // A status already set on the node data is left as it is; only nodes with no
                // status get the marker.
                if (data.getStatus() == null) {
                    // このNodeに競合なしのSTATUSをセットする。
                    data.setStatus("NotConflictNode");
                }
            }
        }
    }

    /**
     * 関連する差分がないノードを削除します。
     *
     * @param rootNode 最上位ノード
     */
    private void pruneUnrelated(PackageTreeNode rootNode) {
        // Children are visited from the last index down, so removing child i does not shift the
        // indices of children still to be visited.
        for (int i = rootNode.getChildCount() - 1; i >= 0; i--) {
            PackageTreeNode childNode = (PackageTreeNode) rootNode.getChildAt(i);
            if (!hasRelation(childNode)) {
                // Removes through the node itself rather than removeNodeFromParent, so no
                // TreeModel events fire; the model is still being built at this point.
                rootNode.remove(i);
            } else {
                // Only kept children are descended into; a removed child takes its whole subtree
                // with it.
                pruneUnrelated(childNode);
            }
        }
    }
    
    /**
     * 子ノードを含め、差分関係を持つノードかを返します。
     *
     * @param node 調査対象のノード
     * @return 差分関係を持つ場合は<code>true</code>
     */
    private boolean hasRelation(PackageTreeNode node) {
        TreeNodeData data = (TreeNodeData) node.getUserObject();
        // First check: any enabled item filed anywhere in this element's subtree, taken from the
        // roll-up that setup built before pruning.
        if (getLinkedItems().containsKey(data.getElement())) {
            Collection items = (Collection) getLinkedItems().get(data.getElement());
            if (!items.isEmpty()) {
                return true;
            }
        }
        
        // Second check: scans every enabled item directly, so presentation sets and ownership
        // changes that name this element count even when buildItemsByElement did not file them
        // under it.
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            DiffItem item = (DiffItem) it.next();
            // 無視指定を除外。
            if (!item.isEnabled()) {
                continue;
            }
            if (item instanceof RelatedPresentationSet) {
                if (item.getLeftObject() == data.getElement() || item.getRightObject() == data.getElement()) {
                    return true;
                }
            } else if (item instanceof OwnershipChangeRecord) {
                // For ownership records the compared element is the owned element of either side,
                // not the ownership object itself.
                UElementOwnership leftOwnership = (UElementOwnership) item.getLeftObject();
                UElementOwnership rightOwnership =
                    (UElementOwnership) item.getRightObject();
                if (leftOwnership.getOwnedElement() == data.getElement()
                     || rightOwnership.getOwnedElement() == data.getElement()) {
                    return true;
                }
            }
        }
        // Last check recurses into the children, because the direct item scan above looks only at
        // this node's own element.
        for (int i = 0; i < node.getChildCount(); i++) {
            if (hasRelation((PackageTreeNode) node.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 指定された要素をツリーに追加します。
     *
     * @param elem 対象の要素
     */
    private void addElementTree(UModelElement elem) {
        // The root model already has the given root node, so only other displayable elements get a
        // node here.
        if (elem != ModelAccess.getRootModel() && isDisplayable(elem)) {
            attachNode(elem);
        }
        // Only displayable owned elements are recursed into, so a classifier with no displayable
        // content hides everything beneath it.
        if (elem instanceof UNamespace) {
            List elements = ((UNamespace) elem).getAllOwnedElements();
            for (int i = 0; i < elements.size(); i++) {
                Object obj = elements.get(i);
                if (obj instanceof UModelElement
                    && isDisplayable((UModelElement) obj)) {
                    addElementTree((UModelElement) obj);
                }
            }
        }
        // Diagrams attached to this element are added after its owned elements; their order among
        // siblings comes from getInsertIndex.
        Iterator it = collectDiagrams(elem).iterator();
        while (it.hasNext()) {
            attachNode((UDiagram) it.next());
        }
    }
    
    private void attachNode(UModelElement elem) {
        // createNode returns null for classifiers-in-state and for attributes without an owner,
        // and these get no node at all.
        PackageTreeNode newNode = createNode(elem);
        if (newNode == null) {
            return;
        }
        TreeNodeData userObject = (TreeNodeData) newNode.getUserObject();
        // The first matching item is stored on the node data before the parent check, so it is set
        // even when the node is then dropped.
        userObject.setItem(findItemFor(elem));
        String profileName = newNode.getProfileName();
        // Direct-parent mode is enough here, because addElementTree attaches each parent before
        // recursing into its children; without a parent node the element is dropped.
        PackageTreeNode parentNode = findParentNode(elem, true);
        if (profileName == null || parentNode == null) {
            return;
        }
        int index = parentNode.getInsertIndex(elem, profileName);
        insertNodeInto(newNode, parentNode, index);
        // Only inserted nodes are registered, so nodeOf stays null for every element that was
        // dropped.
        nodesByElement.put(elem, newNode);
    }
    
    private PackageTreeNode findParentNode(UModelElement elem, boolean directParentOnly) {
        // The directParentOnly mode uses only the direct visible parent's node and returns null
        // if that node is not attached yet.
        if (directParentOnly) {
            return nodeOf(parentOf(elem));
        }
        // Fallback mode tries three sources in turn: the parent's own node, the node of its left
        // peer by ID, and a same-class DependencyLinkItem partner.
        UModelElement parent = parentOf(elem);
        if (parent == null) {
            return null;
        }
        if (nodeOf(parent) != null) {
            return nodeOf(parent);
        }
        // The parent may be a right-side element; its ID is looked up in the left index to find a
        // left peer that already has a node.
        Object peer = lookupById(parent.getId());
        if (peer instanceof UModelElement) {
            UModelElement peerElem = (UModelElement) peer;
            // The peer's node is used only when neither the peer nor the parent, nor any ancestor
            // of either, is the owned element of an ownership change.
            if (!hasOwnershipAncestor(peerElem)
                    && !hasOwnershipAncestor(parent)
                    && nodeOf(peerElem) != null) {
                return nodeOf(peerElem);
            }
        }
        // Last resort: a DependencyLinkItem whose right object is the parent, and whose two ends have the
        // same class, supplies the left end's node.
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            DiffItem item = (DiffItem) it.next();
            if (item instanceof DependencyLinkItem) {
                if (item.getRightObject() == parent && 
                    item.getLeftObject().getClass().equals(item.getRightObject().getClass())) {
                    return nodeOf((UModelElement) item.getLeftObject());
                }
            }
        }
        return null;
    }
    
    /**
     * Returns the left-side element with the given ID, or null when the left root has none.
     */
    private Object lookupById(String id) {
        return this.elementsById.get(id);
    }

    private boolean hasOwnershipAncestor(UModelElement elem) {
        // Checks the element itself and then each ancestor through parentOf, which skips hidden
        // packages and ER data type models.
        for (UModelElement e = elem; e != null; e = parentOf(e)) {
            if (hasOwnershipOf(e)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasOwnershipOf(UModelElement elem) {
        // Scans every item, disabled ones included, so each call costs one pass over the item
        // list.
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            DiffItem item = (DiffItem) it.next();
            if (item instanceof OwnershipChangeRecord) {
                UElementOwnership leftOwnership = (UElementOwnership) item.getLeftObject();
                if (leftOwnership.getOwnedElement() == elem) {
                    return true;
                }
                UElementOwnership rightOwnership = (UElementOwnership) item.getRightObject();
                if (rightOwnership.getOwnedElement() == elem) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * 指定された要素に対応するノードを返します。
     *
     * @param elem 対象の要素
     * @return 指定された要素に対応するノード
     */
    private PackageTreeNode nodeOf(UModelElement elem) {
        return (PackageTreeNode) nodesByElement.get(elem);
    }

    /**
     * 新しくノードを作成します。
     *
     * @param elem ノードを作成する要素
     * @return 作成したノード
     */
    private PackageTreeNode createNode(UModelElement elem) {
        // The profile name set below tells getInsertIndex where among its siblings the node goes;
        // element types not covered here get no profile name, and callers then discard the node.
        TreeNodeData userObject = new TreeNodeData(elem);
        PackageTreeNode newNode = new PackageTreeNode(userObject);
        if (elem instanceof UModel) {
            newNode.setProfileName("model");
        } else if (elem instanceof UPackage && !(elem instanceof USubsystem)) {
            newNode.setProfileName("package");
        } else if (elem instanceof UClassifier) {
            if (elem instanceof UArtifact) {
                newNode.setProfileName("artifact");
            } else if (elem instanceof UComponent) {
                newNode.setProfileName("component");
            } else if (elem instanceof UNode) {
                newNode.setProfileName("node");
            } else if (elem instanceof USubsystem) {
                newNode.setProfileName("subsystem");
            } else if (elem instanceof UUseCase) {
                newNode.setProfileName("usecase");
            } else if (elem instanceof UClassifierInState) {
                return null;
            } else {
                newNode.setProfileName("class");
                // The stereotype sets "actor" or "interface" first, and the DiagramRules checks
                // below can still override it; an "interface" classifier that is also a
                // requirement ends as "requirement".
                UStereotype stereo = elem.getStereotype();
                if (stereo != null) {
                    String name = stereo.getNameString();
                    if (name.equals("actor")) {
                        newNode.setProfileName("actor");
                    } else if (name.equals("interface")) {
                        newNode.setProfileName("interface");
                    }
                }
                if (DiagramRules.isExternalEntity((UClassifier) elem)) {
                    newNode.setProfileName("external entity");
                } else if (DiagramRules.isDataStore((UClassifier) elem)) {
                    newNode.setProfileName("datastore");
                } else if (DiagramRules.isRequirement((UClassifier) elem)) {
                    newNode.setProfileName("requirement");
                } else if (DiagramRules.isTestCase((UClassifier) elem)) {
                    newNode.setProfileName("test case");
                }
            }
        } else if (elem instanceof UAttribute) {
            // An attribute with no owner gets no node.
            if (((UAttribute) elem).getOwner() == null) {
                return null;
            }
            newNode.setProfileName("attribute");
        } else if (elem instanceof UOperation) {
            newNode.setProfileName("method");
        } else if (elem instanceof UDiagram) {
            // Diagrams use their diagram type as the profile name, so a diagram with a null type
            // is skipped by the callers.
            newNode.setProfileName(((UDiagram) elem).getDiagramType());
        }
        return newNode;
    }

    /**
     * 関連する図を全て取得します。
     *
     * @param elem 要素
     * @return 関連する図を全て格納している<code>List</code>
     */
    private List collectDiagrams(UModelElement elem) {
        // The order is collaboration diagrams, then state machine diagrams, then ER diagrams.
        List result = new ArrayList();
        result.addAll(collectCollaborationDiagrams(elem));
        result.addAll(collectStateDiagrams(elem));
        result.addAll(collectErDiagrams(elem));
        return result;
    }
    
    /**
     * ER図群を取得します。
     *
     * @param elem 要素
     * @return ER図群を格納している<code>List</code>
     */
    private List collectErDiagrams(UModelElement elem) {
        List result = new ArrayList();
        // Only a model flagged as an ER model contributes diagrams, namely those of its ER schema
        // package.
        if (elem instanceof UModel) {
            SimpleModel model = (SimpleModel) SimpleUmlUtil.getSimpleUml(elem);
            if (model.isERModel()) {
                SimplePackage pkg =
                    (SimplePackage) SimpleUmlUtil.getSimpleUml(model.getERSchema());
                if (pkg != null) {
                    result.addAll(pkg.getDiagrams());
                }
            }
        }
        return result;
    }

    /**
     * 状態遷移図群を取得します。
     *
     * @param elem 要素
     * @return 状態遷移図群を格納している<code>List</code>
     */
    private List collectStateDiagrams(UModelElement elem) {
        List result = new ArrayList();
        // Each behavior of the element is read as a state machine, and only machines that have a
        // diagram add one.
        List behaviors = elem.getBehavior();
        if (!behaviors.isEmpty()) {
            Iterator it = behaviors.iterator();
            while (it.hasNext()) {
                UStateMachine sm = (UStateMachine) it.next();
                if (sm.getDiagram() != null) {
                    result.add(sm.getDiagram());
                }
            }
        }
        return result;
    }

    /**
     * コラボレーション図群を取得します。
     *
     * @param elem 要素
     * @return コラボレーション図群を格納している<code>List</code>
     */
    private List collectCollaborationDiagrams(UModelElement elem) {
        List result = new ArrayList();
        List collaborations = null;
        // Collaborations come from the inverse of represented classifier or represented operation;
        // other element kinds have none.
        if (elem instanceof UClassifier) {
            collaborations = ((UClassifier) elem).getRepresentedClassifierInv();
        } else if (elem instanceof UOperation) {
            collaborations = ((UOperation) elem).getRepresentedOperationInv();
        }
        if (collaborations != null) {
            Iterator it = collaborations.iterator();
            while (it.hasNext()) {
                UCollaboration collaboration = (UCollaboration) it.next();
                if (collaboration.getDiagram() != null) {
                    result.add(collaboration.getDiagram());
                }
            }
        }
        return result;
    }

    /**
     * 指定された要素がDiffモードのブラウザに表示される要素かどうかを
     * 判定します。
     *
     * @param elem 要素
     * @return 指定された要素がDiffモードのブラウザに表示される要素の場合は<code>true</code>
     */
    private boolean isDisplayable(UModelElement elem) {
        // Packages are shown unless hidden or an ER data type model, and this matches parentOf and
        // resolveOwner, which skip the same packages.
        if (elem instanceof UPackage) {
            if (elem instanceof UModel
                    && SimpleModel.isERDataTypeModel((UModel) elem)) {
                return false;
            }
            if (DiagramRules.isHiddenPackage((UPackage) elem)) {
                return false;
            }
            return true;
        }
        // Beyond packages, only diagrams, classifiers with displayable content and operations with
        // behavior count, so attributes are never displayable here.
        return elem instanceof UDiagram
                || (elem instanceof UClassifier
                        && hasDisplayableContent((UClassifier) elem))
                || (elem instanceof UOperation
                        && hasDisplayableBehavior((UOperation) elem));
    }

    /**
     * 指定された要素が表示すべき要素・図を持っているかを判定します。
     *
     * @param elem 要素
     * @return 持っている場合は<code>true</code>
     */
    private boolean hasDisplayableContent(UClassifier elem) {
        // First pass: a directly owned diagram, a behavior or a collaboration representing the
        // classifier makes it displayable at once.
        List elements = elem.getAllOwnedElements();
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            if (it.next() instanceof UDiagram) {
                return true;
            }
        }
        List behaviors = elem.getBehavior();
        if (!behaviors.isEmpty()) {
            return true;
        }
        List collaborations = elem.getRepresentedClassifierInv();
        if (!collaborations.isEmpty()) {
            return true;
        }
        // Second pass recurses into owned classifiers and operations; a class owning an operation
        // that has a state machine counts as displayable through that operation.
        it = elements.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if ((obj instanceof UClassifier
                            && hasDisplayableContent((UClassifier) obj))
                    || (obj instanceof UOperation 
                            && hasDisplayableBehavior((UOperation) obj))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 指定された要素が表示すべき図を持っているかを判定します。
     * @param elem 要素
     * @return 持っている場合は<code>true</code>
     */
    private boolean hasDisplayableBehavior(UOperation elem) {
        // An operation counts when it has any behavior or any collaboration representing it.
        List behaviors = elem.getBehavior();
        if (!behaviors.isEmpty()) {
            return true;
        }
        List collaborations = elem.getRepresentedOperationInv();
        if (!collaborations.isEmpty()) {
            return true;
        }
        return false;
    }
    
    /**
     * 差分表示の元となるItem群に表示されるが、ブラウザにはまだ無い要素のノードを
     * ツリーに追加します。
     */
    private void attachItemElements() {
        // No isEnabled check is made here, so disabled items can still add nodes.
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            DiffItem item = (DiffItem) it.next();
            // どのElementのNodeを追加しなければならないのかを判定。
            if (!isRelevant(item)) {
                continue;
            }
            // The node is created for the right-side element, or for the owned element on the
            // right side of an ownership change.
            UModelElement target = targetElement(item);
            // 既にNodeが作ってある場合の処理。
            if (nodeOf(target) != null) {
                continue;
            }
            // Nodeが無かった場合の処理。
            attachWithParents(target);
            // After the element and its ancestors are attached, its displayable descendants are
            // added beneath it in direct-parent mode.
            attachDescendants(target);
        }
    }

    /**
     * 指定された差分要素が、ブラウザへのノードの追加に関連する場合は
     * <code>true</code>を返します。
     *
     * @param item 調査対象の差分要素
     * @return ブラウザへのノードの追加に関連する場合は<code>true</code>
     */
    private boolean isRelevant(DiffItem item) {
        // A presentation set with no left object means the element exists only on the right, and
        // it matters only if that element is displayable.
        if (item instanceof RelatedPresentationSet) {
            if (item.getLeftObject() == null
                    && item.getRightObject() instanceof UModelElement
                    && isDisplayable((UModelElement) item.getRightObject())) {
                return true;
            }
        } else if (item instanceof OwnershipChangeRecord) {
            // An ownership change matters when the right side's owned element is displayable.
            UElementOwnership target =
                (UElementOwnership) item.getRightObject();
            if (target != null && isDisplayable(target.getOwnedElement())) {
                return true;
            }
        } else if (item instanceof DependencyLinkItem) {
            // A dependency link between elements of different classes needs its own node;
            // same-class links are handled instead by findParentNode and findLinkedPeer.
            if (!item.getLeftObject().getClass().equals(item.getRightObject().getClass())) {
                return true;
            }
        } else if (item instanceof DiagramChangeRecord) {
            UDiagram left = (UDiagram) item.getLeftObject();
            UDiagram right = (UDiagram) item.getRightObject();
            // The left diagram's parent is resolved against the left root, so it is already a
            // left-side element.
            UModelElement leftParent = resolveDiagramParent(this.leftRoot, left);
            // The right diagram's parent is turned into its left peer, by ID or else through a
            // DependencyLinkItem partner, so both parents can be compared by identity. If the right
            // parent has no peer, the result is null and counts as a different parent.
            Object rightParent = findLinkedPeer(resolveDiagramParent(this.rightRoot, right), this.elementsById);
            if (leftParent != rightParent) {
                return true;
            }
        }
        return false;
    }

    /**
     * 指定されたルートを一時的に設定して、図の所属先を解決します。
     * 
     * @param root ルート
     * @param element 図
     * @return 所属先
     */
    private UModelElement resolveDiagramParent(EntityRoot root, UDiagram element) {
        // The current project's entity store is pointed at the given root for the duration of the
        // lookup, so SimpleUml resolves the diagram within that side.
        EntityStore entityStore = ProjectAccessor.getCurrentProject().doc;
        EntityRoot oldRoot = entityStore.getRoot();
        entityStore.setRoot(root);
        // SimpleUmlUtil is given the same store object, so getSimpleUml sees the swapped root.
        SimpleUmlUtil.setEntityStore(entityStore);
        SimpleDiagram sDiagram = (SimpleDiagram) SimpleUmlUtil.getSimpleUml(element);
        UModelElement parent = sDiagram.getParent();
        // The previous root is restored once the parent is known.
        entityStore.setRoot(oldRoot);
        return parent;
    }
    
    private UModelElement targetElement(DiffItem item) {
        // For ownership changes the target is the element that moved, taken from the right-side
        // ownership.
        if (item instanceof OwnershipChangeRecord) {
            UElementOwnership target =
                (UElementOwnership) item.getRightObject();
            return target.getOwnedElement();
        }
        if (item.getRightObject() instanceof UModelElement) {
            return (UModelElement) item.getRightObject();
        }
        // A right object that is not a model element yields null.
        return null;
    }

    /**
     * 指定された要素をツリーに追加します。
     * また、同時に指定された要素まで到達できるように、親パッケージを追加していきます。
     *
     * @param elem 追加する要素
     */
    private void attachWithParents(UModelElement elem) {
        UModelElement target = elem;
        PackageTreeNode newNode = createNode(target);
        if (newNode == null) {
            return;
        }
        TreeNodeData userObject = (TreeNodeData) newNode.getUserObject();
        userObject.setItem(findItemFor(elem));
        // Fallback mode is tried first; if it finds no parent node, the parent chain is attached
        // recursively before the node is placed.
        PackageTreeNode p = findParentNode(target, false);
        if (p == null) {
            UModelElement parent = parentOf(elem);
            if (parent != null) {
                // For class X in package P2 inside P1, where only P1 has a node, this attaches P2
                // under P1, and the lookup below then finds P2's node for X.
                attachWithParents(parent);
            }
        }
        String profileName = newNode.getProfileName();
        // The parent is looked up again because the recursive call may just have created it; if
        // creating the parent failed, this element is dropped too.
        PackageTreeNode parentNode = findParentNode(target, false);
        if (profileName == null || parentNode == null) {
            return;
        }
        int index = parentNode.getInsertIndex(elem, profileName);
        insertNodeInto(newNode, parentNode, index);
        nodesByElement.put(elem, newNode);
    }


    private UModelElement parentOf(UModelElement target) {
        // A diagram with no namespace takes its parent from its SimpleDiagram; any other element
        // without a namespace gets null.
        UModelElement parent = target.getNamespace();
        if (parent == null) {
            SimpleUml uml = SimpleUmlUtil.getSimpleUml(target);
            if (target instanceof UDiagram) {
                return ((SimpleDiagram) uml).getParent();
            }
        }
        // Hidden packages and ER data type models never get nodes, so the walk climbs past them to
        // the first ancestor that can.
        if ((parent instanceof UPackage
                && DiagramRules.isHiddenPackage((UPackage) parent)
            || (parent instanceof UModel
                            && SimpleModel.isERDataTypeModel((UModel) parent)))) {
            return parentOf(parent);
        }
        return parent;
    }

    /**
     * 指定された要素の子孫をツリーに追加します。
     *
     * @param elem 追加する要素
     */
    private void attachDescendants(UModelElement elem) {
        // The walk mirrors addElementTree but uses attachNodeOnly, so every node here needs its
        // parent to exist already.
        if (elem instanceof UNamespace) {
            List elements = ((UNamespace) elem).getAllOwnedElements();
            for (int i = 0; i < elements.size(); i++) {
                Object obj = elements.get(i);
                if (obj instanceof UModelElement
                    && isDisplayable((UModelElement) obj)) {
                    // The parent is attached before its children are recursed into; when the
                    // parent is dropped, its children find no parent and are dropped as well.
                    attachNodeOnly((UModelElement) obj);
                    attachDescendants((UModelElement) obj);
                }
            }
        }
        Iterator it = collectDiagrams(elem).iterator();
        while (it.hasNext()) {
            attachNodeOnly((UDiagram) it.next());
        }
    }

    /**
     * Nodeを１個作り、既存の親Nodeに追加する。親Nodeが無い場合は追加しない。
     *
     * @param elem 追加する要素
     */
    private void attachNodeOnly(UModelElement elem) {
        // Same steps as attachNode: createNode, set the item, then insert only under an existing
        // direct parent with a non-null profile name.
        PackageTreeNode newNode = createNode(elem);
        if (newNode == null) {
            return;
        }
        TreeNodeData userObject = (TreeNodeData) newNode.getUserObject();
        userObject.setItem(findItemFor(elem));
        String profileName = newNode.getProfileName();
        PackageTreeNode parentNode = findParentNode(elem, true);
        if (profileName == null || parentNode == null) {
            return;
        }
        int index = parentNode.getInsertIndex(elem, profileName);
        insertNodeInto(newNode, parentNode, index);
        nodesByElement.put(elem, newNode);
    }
    
    /**
     * 各要素のサブツリーに含まれる差分要素のマップを生成します。
     * 
     * @return 生成された差分要素のマップ
     */
    private Map buildLinkedItems() {
        // In setup itemsByElement is already built, so this lazy build only matters when the
        // method is called on its own.
        if (itemsByElement == null) {
            itemsByElement = buildItemsByElement();
        }
        Map result = new HashMap();
        // For every element with a node, the result is the union of the items filed under any
        // element in its subtree; with item i1 under class C and i2 under its package P, P maps to
        // {i1, i2} and C maps to {i1}.
        Iterator elems = this.nodesByElement.keySet().iterator();
        while (elems.hasNext()) {
            UModelElement elem = (UModelElement) elems.next();
            Iterator iter = getSubtreeElements(elem).iterator();
            while (iter.hasNext()) {
                UModelElement element = (UModelElement) iter.next();
                if (itemsByElement.containsKey(element)) {
                    Collection itemList =
                        (Collection) itemsByElement.get(element);
                    // Elements whose subtree has no items get no entry at all, not an empty set;
                    // hasRelation and getElementKind both handle the missing key.
                    if (!result.containsKey(elem)) {
                        result.put(elem, new HashSet());
                    }
                    ((Collection) result.get(elem)).addAll(itemList);
                }
            }
        }
        return result;
    }
    
    /**
     * 表示要素のマップを生成します。
     * 
     * @return 生成された表示要素のマップ
     */
    private Map buildItemsByElement() {
        // The same left-side ID index as elementsById, rebuilt here and passed to findLinkedPeer.
        HashMap leftMap = ModelAccess.getElementsById(
            leftRoot);
        Map result = new HashMap();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            DiffItem item = (DiffItem) it.next();
            // 無視指定を除外。
            if (!item.isEnabled()) {
                continue;
            }
            Object left = item.getLeftObject();
            Object right = item.getRightObject();
    
            // Items whose sides are packages, diagrams, classifiers or operations are filed under
            // those sides themselves, each only if it has a node.
            if (left instanceof UPackage || left instanceof UDiagram
                    || left instanceof UClassifier
                    || left instanceof UOperation
                    || right instanceof UPackage
                    || right instanceof UDiagram
                    || right instanceof UClassifier
                    || right instanceof UOperation) {
                if (nodesByElement.containsKey(left)) {
                    addToItemMap(result, left, item);
                }
                if (nodesByElement.containsKey(right)) {
                    addToItemMap(result, right, item);
                }
            }
            
            // A package ownership change is filed under the owned element on each side that has a
            // node.
            if (isPackageOwnership(item)) {
                UModelElement leftOwned =
                    ((UElementOwnership) left).getOwnedElement();
                UModelElement rightOwned =
                    ((UElementOwnership) right).getOwnedElement();
                if (nodesByElement.containsKey(leftOwned)) {
                    addToItemMap(result, leftOwned, item);
                }
                if (nodesByElement.containsKey(rightOwned)) {
                    addToItemMap(result, rightOwned, item);
                }
            }
            
            // パッケージ、図、パッケージ構造変化以外の要素は所属先について処理。
            if (!(left instanceof UPackage) && !(left instanceof UDiagram)
                && !isPackageOwnership(item)) {
                
                // A classifier side is filed twice, under itself above and under its owner here; a
                // null side resolves to a null owner, which addToItemMap ignores.
                UModelElement leftOwner = resolveOwner(this.leftRoot, left);
                if (nodesByElement.containsKey(leftOwner)) {
                    addToItemMap(result, leftOwner, item);
                }
            }
            if (!(right instanceof UPackage) && !(right instanceof UDiagram)
                && !isPackageOwnership(item)) {
                
                // When the right owner has no node, the item is filed under its left peer, found
                // by ID or through a DependencyLinkItem.
                UModelElement rightOwner = resolveOwner(this.rightRoot, right);
                if (nodesByElement.containsKey(rightOwner)) {
                    addToItemMap(result, rightOwner, item);
                } else {
                    // findLinkedPeer tries the right owner's ID in the left index first, then a
                    // DependencyLinkItem partner.
                    Object linkedEnd = findLinkedPeer(rightOwner, leftMap);
                    if (nodesByElement.containsKey(linkedEnd)) {
                        addToItemMap(result, linkedEnd, item);
                    }
                }
            }
        }
        return result;
    }

    /**
     * パッケージの所属変化かどうかを判定します。
     * 
     * @param item 判定対象
     * @return 判定結果
     */
    private boolean isPackageOwnership(DiffItem item) {
        // Both sides are read as ownerships, and the item counts when either owned element is a
        // package.
        if (item instanceof OwnershipChangeRecord) {
            UElementOwnership left =
                (UElementOwnership) item.getLeftObject();
            UModelElement leftOwned = left.getOwnedElement();
            UElementOwnership right =
                (UElementOwnership) item.getRightObject();
            UModelElement rightOwned = right.getOwnedElement();
            if (leftOwned instanceof UPackage && rightOwned instanceof UPackage
                    || leftOwned instanceof UPackage
                    || rightOwned instanceof UPackage) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * エンティティに対応する所属元要素を解決します。
     * 
     * @param root ルート
     * @param element 所属元を取得するエンティティ
     * @return 所属元要素もしくは所属先図
     */
    private UModelElement resolveOwner(EntityRoot root, Object element) {
        UModelElement owner = null;
        // Instances and comments belong to the diagram of their first presentation, other model
        // elements to the owner found in that root's element list, and presentations to their own
        // diagram; anything else yields null.
        if (element instanceof UElement && !(element instanceof IUPresentation)) {
            if ((element instanceof UInstance)
                    || (element instanceof UComment)) {
                // インスタンス・コメントはプレゼンテーションの図を所属先とする
                List presens = ((UModelElement) element)
                        .getPresentations();
                if (presens != null && !presens.isEmpty()) {
                    owner = ((IUPresentation) presens.get(0)).getDiagram();
                }
            } else {
                List elements = (List) this.elementsByRoot.get(root);
                owner = ModelAccess.findOwner(elements, (UElement) element);
            }
        } else if (element instanceof IUPresentation) {
            owner = ((IUPresentation) element).getDiagram();
        }
        // When the owner is a hidden package or an ER data type model, the lookup repeats on the
        // owner itself to climb to a displayable ancestor.
        if (owner instanceof UPackage
                && DiagramRules.isHiddenPackage((UPackage) owner)
            || owner instanceof UModel
                && SimpleModel.isERDataTypeModel((UModel) owner)) {
            // 表示対象外のパッケージ・モデルは親をたどる
            owner = resolveOwner(root, owner);
        }
        return owner;
    }
    
    private Object findLinkedPeer(UModelElement elem, Map linkedMap) {
        if (elem == null || linkedMap == null) {
            return null;
        }
        // An ID match in the given map wins. Otherwise the other end of the first DependencyLinkItem
        // containing the element, in either direction, is returned.
        if (linkedMap.get(elem.getId()) != null) {
            return linkedMap.get(elem.getId());
        }
        for (Iterator it = items.iterator(); it.hasNext();) {
            DiffItem item = (DiffItem) it.next();
            if (item instanceof DependencyLinkItem) {
                if (item.getLeftObject() == elem) {
                    return item.getRightObject();
                }
                if (item.getRightObject() == elem) {
                    return item.getLeftObject();
                }
            }
        }
        return null;
    }
    
    /**
     * Null arguments are ignored; each filing is recorded in both directions, element to items and
     * item to owning elements, in the lazily created itemOwners map.
     */
    private void addToItemMap(Map itemMap, Object key, DiffItem value) {
        if (itemMap == null || key == null || value == null) {
            return;
        }
        if (this.itemOwners == null) {
            this.itemOwners = new HashMap();
        }
        addToSet(itemMap, key, value);
        addToSet(this.itemOwners, value, key);
    }
    
    /**
     * Values are held in HashSets, so filing the same item twice under one key leaves a single
     * entry.
     */
    private void addToSet(Map map, Object key, Object value) {
        if (!map.containsKey(key)) {
            map.put(key, new HashSet());
        }
        ((Collection) map.get(key)).add(value);
    }
    
    /**
     * 各要素のサブツリーに含まれる差分要素のマップを返します。
     * 
     * @return 各要素のサブツリーに含まれる差分要素のマップ
     */
    public Map getLinkedItems() {
        // hasRelation reads this during pruning, so setup must build it first; elements without
        // linked items are absent from the map.
        return this.linkedItemsByElement;
    }
    
    /**
     * Returns the kind of the element, worked out from the enabled items in its subtree, or ""
     * when it has none.
     */
    public String getElementKind(UModelElement element) {
        Collection linked = (Collection) linkedItemsByElement.get(element);
        boolean onlyBase = true;
        boolean onlyReference = true;
        boolean keepBase = true;
        boolean found = false;
        // A missing entry is treated as an empty collection, which leads to the empty-string
        // result.
        for (Iterator it = linked == null ? new ArrayList().iterator() : linked.iterator(); it.hasNext();) {
            DiffItem item = (DiffItem) it.next();
            if (!item.isEnabled()) {
                continue;
            }
            // For a package, any enabled item whose side is the package itself returns the package
            // kind at once, whatever items came before it.
            if (element instanceof UPackage
                    && (item.getLeftObject() == element || item.getRightObject() == element)) {
                return KIND_PACKAGE;
            }
            found = true;
            // An item with no right object counts as base-only and one with no left object as
            // reference-only, while selection counts as keeping the base.
            onlyBase &= item.getRightObject() == null;
            onlyReference &= item.getLeftObject() == null;
            keepBase &= item.isSelected();
        }
        if (!found) {
            return "";
        }
        // Base-only is checked before reference-only; for items i1 (right null, selected) and i2
        // (left null, not selected), both only-flags are false and keepBase is false, so the
        // result is take reference.
        return onlyBase ? KIND_ONLY_IN_BASE : onlyReference ? KIND_ONLY_IN_REFERENCE : keepBase ? KIND_KEEP_BASE : KIND_TAKE_REFERENCE;
    }

    /**
     * 生成された表示要素のマップを返します。
     * 
     * @return 生成された表示要素のマップ
     */
    public Map getItemsByElement() {
        // Holds only the items filed directly under each element; getLinkedItems gives the subtree
        // totals.
        return itemsByElement;
    }
    
    /**
     * 指定された要素に関係する差分要素を返します。
     * 
     * @param elem 対象要素
     * @return 指定された要素に関係する差分要素。見つからない場合は<code>null</code>
     */
    private DiffItem findItemFor(UModelElement elem) {
        // Returns the first item in list order, enabled or not, that names the element directly
        // or, for ownership changes, as the owned element on either side.
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            DiffItem item = (DiffItem) it.next();
            if (item instanceof RelatedPresentationSet || item instanceof DependencyLinkItem || item instanceof DiagramChangeRecord) {
                if (item.getLeftObject() == elem || item.getRightObject() == elem) {
                    return item;
                }
            } else if (item instanceof OwnershipChangeRecord) {
                if (((UElementOwnership) item.getLeftObject()).getOwnedElement() == elem
                        || ((UElementOwnership) item.getRightObject()).getOwnedElement() == elem) {
                    return item;
                }
            }
        }
        return null;
    }
}
