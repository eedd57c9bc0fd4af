/*
 * Holds a diff entry whose object sits in leftObject or else rightObject, and drags related
 * entries into its selection state when that state changes. collectSurviving appends the inherited
 * result and then runs a series of finder passes over the sibling list. Each pass matches siblings
 * by its own rule: containment pair, relation ends, generalization view, model, diagram
 * presentation, comment clients or note anchor. A matched sibling is given this item's selected
 * value, is added, and is then asked for its own collectSurviving result. Siblings that already
 * share this item's selected value are skipped, which ends the recursion.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.er.ERRelationship;
import JP.co.obnevio.caddies.er.ERSubtypeRelationship;
import JP.co.obnevio.caddies.golf.util.ClassUtil;
import JP.co.obnevio.caddies.jomt.jmodel.IAssociationClassAnchorPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IAssociationClassPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IAssociationPathPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IContainmentPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IGeneralizationPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IJomtPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.INoteAnchorPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.INotePresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IPartPresentation;
import JP.co.obnevio.caddies.uml.BehavioralElements.UseCases.UInclude;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UComment;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElementOwnership;
import JP.co.obnevio.caddies.uml.Foundation.Core.UGeneralization;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UProperty;
import JP.co.obnevio.caddies.uml.Foundation.Core.UUsage;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleDependency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * UML パーツオブジェクトの比較差分に関連するプレゼンテーションオブジェクトを管理します。
 */
public class RelatedPresentationSet extends DiffItem {
    /**
     * インスタンスを構築します。
     */
    public RelatedPresentationSet(Object active, Object inactive) {
        this(active, inactive, true);
        
    }
    
    /**
     * インスタンスを構築します。
     */
    public RelatedPresentationSet(Object active, Object inactive, boolean enabled) {
        super(active, inactive, enabled);
        // toString later replaces this single-store label by the base or reference label,
        // depending on whether leftObject is set.
        label =LABEL_ONLY_IN_ONE_ENTITYSTORE;
    }

    /**
     * 自分に前後関係が強く関連するアイテムを集めます。
     */
    @Override
    protected List collectTogether(List paChilds) {

        // Collects from the active object with true and from the inactive object with false, then
        // joins the two lists in that order.
        List patRefs = new ArrayList();

        // 関連するモデル要素を集める
        patRefs.addAll(this.collectSurvivingGroup(getActiveObject(),true, paChilds));
        patRefs.addAll(this.collectSurvivingGroup(getInactiveObject(),false, paChilds));
        return patRefs;
    }

    /**
     * 自分に前後関係が関連する生き残る可能性のあるアイテムを集めます。
     * 
     * @return 生き残る可能性のあるアイテムのリスト
     */
    @Override
    public List collectSurviving(List paChilds) {

        // The passes run in this fixed order. An earlier pass gets the first chance to change a
        // sibling's selection, so a later pass can skip that sibling.
        List patRefs = new ArrayList();

        patRefs.addAll(super.collectSurviving(paChilds));
        patRefs.addAll(findGeneralizationPeers(paChilds));
        patRefs.addAll(findGeneralizationPresentations(paChilds));
        patRefs.addAll(findModelPeers(paChilds));
        patRefs.addAll(findElementPresentationPeers(paChilds));
        patRefs.addAll(findDiagramPeers(paChilds));
        patRefs.addAll(collectMatchingElements(paChilds));
        patRefs.addAll(findCommentPeers(paChilds));
        patRefs.addAll(findNoteAnchorPeers(paChilds));
        patRefs.addAll(collectContainerPairs(paChilds));
        return patRefs;
    }

    /**
     * 包含関係のペア要素を集めます。
     */
    private Collection collectContainerPairs(List paChilds) {
        // Returns at most one partner plus what that partner collects recursively, because the
        // loop stops after the first match.
        List patRefs = new ArrayList();
        
        // アクティブドキュメントのみ集める
        if(!(getActiveObject() instanceof IContainmentPresentation)) {
            return patRefs;
        }
        
        IContainmentPresentation oACP = (IContainmentPresentation) getActiveObject();
        Iterator oIte = paChilds.iterator();
            while (oIte.hasNext()) {
                DiffItem oItem = (DiffItem) oIte.next();
                // Skips siblings already in this item's selection state; this also keeps the
                // recursive collectSurviving calls from looping back.
                if(oItem.selected == this.selected) {
                    continue;
                }
                // An ownership change record matches only when its namespace is the very model
                // object of our parent presentation and its owned element is the very model object
                // of our child presentation, both compared by reference.
                if(oItem instanceof OwnershipChangeRecord) {
                    UElementOwnership obj = (UElementOwnership) oItem
                            .getInactiveObject();
                    if (obj.getNamespace() != oACP.getParentPresentation().getModel()
                            || obj.getOwnedElement() != oACP.getChildPresentation().getModel()) {
                        continue;
                    }
                } else {
                    // Any other sibling must be a containment set whose parent and child
                    // presentation ids equal ours, e.g. parent id P1 and child id C1 on both
                    // sides.
                    if(!(oItem instanceof RelatedPresentationSet) || !(oItem.getActiveObject() instanceof IContainmentPresentation))
                        continue;
                    IContainmentPresentation iContainmentPresentation = (IContainmentPresentation) oItem
                            .getActiveObject();
                    if ((!oACP.getParentPresentation().getId().equals(
                            iContainmentPresentation.getParentPresentation().getId())))
                        continue;
                    if ((!oACP.getChildPresentation().getId().equals(
                            iContainmentPresentation.getChildPresentation().getId())))
                        continue;
                }
                oItem.setSelected(selected);
                patRefs.add(oItem);
                patRefs.addAll(oItem.collectSurviving(paChilds));
                break;                    
            }        
        return patRefs;
    }
    
    /**
     * 継承・派生関連。
     */
    private List findGeneralizationPeers(List paChilds) {
        // Runs only for a generalization, an identifying ER relationship, an include or a usage. A
        // non-identifying ER relationship or any other object yields an empty list.
        List patRefs = new ArrayList();
        Object obj = getActiveObject();
        
        // 次の条件を満たす場合、識別関連がアクティブドキュメントのみ集める
        if (!(obj instanceof UGeneralization)
                && !(obj instanceof ERRelationship
                        && ((ERRelationship) obj).isIdentifying())
                && !(obj instanceof UInclude) && !(obj instanceof UUsage)) {
            return patRefs;
        }
        UElement oGen = (UElement) obj;
        Iterator oIte = paChilds.iterator();
        while (oIte.hasNext()) {
            DiffItem oItem = (DiffItem) oIte.next();

            if (!(oItem instanceof RelatedPresentationSet)){
                continue;
            }
            if(selected == oItem.selected) {
                continue;
            }

            Object oBackDoc = oItem.getActiveObject();
            if(!(oBackDoc instanceof UElement)) {
                continue;
            }
            // ER relationships and ER subtype relationships count as one family and may match each
            // other. Any other kind must have the same class name as the sibling's object, so a
            // usage is never paired with an include.
            if((oGen instanceof ERRelationship || oGen instanceof ERSubtypeRelationship)
                    ? (!((oBackDoc instanceof ERRelationship)||(oBackDoc instanceof ERSubtypeRelationship)))
                    :(!ClassUtil.getClassName(oGen).equals(ClassUtil.getClassName(oBackDoc)))) {
                continue;
            }
            // Unlike the containment pass, this one does not stop at the first match: every
            // sibling with the same relation is selected and followed.
            if (isSameRelation(oGen, (UElement) oBackDoc)) {
                oItem.setSelected(selected);
                patRefs.add(oItem);
                patRefs.addAll(oItem.collectSurviving(paChilds));
            }
        }        
        return patRefs;
    }

    /**
     * 対応する継承・関連の双方で終端要素が同じである場合に真を返します。
     */
    private boolean isSameRelation(UElement oGene, UElement oTable) {
        // Generalizations match when both ends agree by ID in either orientation. For example,
        // super A with sub B matches another super A with sub B, and also super B with sub A.
        if (oGene instanceof UGeneralization) {
            // 一般化関連の終端要素が同じである場合
            return (getSuperEnd(oGene).equivalentByID(getSuperEnd(oTable)) && getSubEnd(oGene)
                    .equivalentByID(getSubEnd(oTable)))
                    || (getSuperEnd(oGene).equivalentByID(getSubEnd(oTable)) && getSubEnd(oGene)
                            .equivalentByID(getSuperEnd(oTable)));
        } else if (oGene instanceof UUsage) {
            //  依存関連の終端要素が同じである場合
            UUsage oUsage = (UUsage) oGene;
            // Usages compare only the first client and the first supplier, again in either
            // orientation, so both lists must be non-empty. Includes, ER relationships and other
            // relations are compared as whole elements by ID.
            UElement oUCli = (UElement) oUsage.getClient().get(0);
            UElement oUSup = (UElement) oUsage.getSupplier().get(0);
            UElement oTCli = (UElement) ((UUsage) oTable).getClient().get(0);
            UElement oTSup = (UElement) ((UUsage) oTable).getSupplier().get(0);
            return (oUCli.equivalentByID(oTCli) && oUSup.equivalentByID(oTSup)) || (oUCli.equivalentByID(oTSup) && oUSup.equivalentByID(oTCli));
        } else {
            return oGene.equivalentByID(oTable);
        }
    }
    
    /**
     *モデル要素を取得します。
     *
     */
    private UModelElement getSuperEnd(UElement obj) {
        // Gives the supertype of a generalization or the parent of an ER relationship, and null
        // for any other element.
        if(obj instanceof UGeneralization) {
            return ((UGeneralization)obj).getSupertype();
        } else if(obj instanceof ERRelationship) {
            return ((ERRelationship)obj).getParent();
        }
            return null;
    }

    /**
     *モデル要素を取得します。
     *
     */
    private UModelElement getSubEnd(UElement obj) {
        // Counterpart of getSuperEnd: gives the subtype or the ER child, and null otherwise.
        if(obj instanceof UGeneralization) {
            return ((UGeneralization)obj).getSubtype();
        } else if(obj instanceof ERRelationship) {
            return ((ERRelationship)obj).getChild();
        }
            return null;
    }

    /**
     * 継承・派生ペア要素。
     */
    private List findGeneralizationPresentations(List paChilds) {
        // Pairs this generalization presentation with other sets that show an ID-equivalent
        // generalization on an ID-equivalent diagram. The same generalization drawn on a different
        // diagram is not collected.
        List patRefs = new ArrayList();
        
        // アクティブドキュメントのみ集める
        Object obj = getActiveObject();
        if(!(obj instanceof IGeneralizationPresentation)) {
            return patRefs;
        }
        IGeneralizationPresentation oGen = (IGeneralizationPresentation) obj;
        // The presentation's model is cast to UGeneralization, so a presentation with any other
        // model type throws ClassCastException here.
        UGeneralization oGene = (UGeneralization) oGen.getModel();

        Iterator oIte = paChilds.iterator();
        while (oIte.hasNext()) {
            DiffItem oItem = (DiffItem) oIte.next();

            if (!(oItem instanceof RelatedPresentationSet)) {
                continue;
            }
            if(selected == oItem.selected) {
                continue;
            }

            Object oBackDoc = oItem.getActiveObject();
            if(!(oBackDoc instanceof IGeneralizationPresentation)) {
                continue;
            }
            IGeneralizationPresentation oGen2 = (IGeneralizationPresentation) oBackDoc;
            UGeneralization oGene2 = (UGeneralization) oGen2.getModel();

            if(! (oGen.getDiagram().equivalentByID(oGen2.getDiagram())))
                continue;
            if (oGene.equivalentByID(oGene2)) {
                oItem.setSelected(selected);
                patRefs.add(oItem);
                patRefs.addAll(oItem.collectSurviving(paChilds));
            }
        }        
        return patRefs;
    }

    /**
     * モデル要素のペア要素。
     */
    private List findModelPeers(List paChilds) {
        // Collects siblings tied to the model element behind this item's active presentation. A
        // presentation with no model returns an empty list.
        List patRefs = new ArrayList();

        Object obj = getActiveObject();
        if (!(obj instanceof IUPresentation)) {
            return patRefs;
        }

        // target should be a model element which has relationships to
        // other elements shown by RelatedPresentationSet.
        UModelElement oModel = ((IUPresentation) obj).getModel();
        if(oModel == null) {
            return patRefs;
        }
        
        Iterator oIte = paChilds.iterator();
        while(oIte.hasNext()) {
            DiffItem oItem = (DiffItem) oIte.next();
            if(selected == oItem.selected) {
                continue;
            }

            // Only related sets and dependency link items are examined; other kinds of sibling are
            // passed over.
            if(oItem instanceof RelatedPresentationSet) {
                patRefs.addAll(collectSameModel(paChilds, oModel, (RelatedPresentationSet) oItem));
            } else if(oItem instanceof DependencyLinkItem) {
                patRefs.addAll(collectSameModelLink(paChilds, oModel, (DependencyLinkItem) oItem));
            }
        }

        return patRefs;
    }

    /**
     * 関連に関係するモデルがターゲットモデルと同じアイテムを集めます。
     */
    private List collectSameModel(List paChilds, UModelElement poModel, RelatedPresentationSet poHlpItem) {
        List patRefs = new ArrayList();
        
        // The comparison is by reference, not by ID, so an equivalent model object from the other
        // store does not match.
        if(poHlpItem.getTarget() == poModel) {
            poHlpItem.setSelected(selected);
            patRefs.add(poHlpItem);
            patRefs.addAll(poHlpItem.collectSurviving(paChilds));
        }

        return patRefs;
    }

    /**
     * 依存関係に関係する片方のモデルがターゲットモデルと同じアイテムをアイテムを集めます。
     */
    private List collectSameModelLink(List paChilds, UModelElement poModel, DependencyLinkItem poLinkItem) {

        List patRefs = new ArrayList();

        Object oParentObj = null;
        // Chooses which end of the link to inspect. With an active object it asks for the peer
        // matching this item's selected value; without one, for the opposite value.
        if(getActiveObject() != null) {
            oParentObj = poLinkItem.getPeerObject(selected);
        }
        else {
            oParentObj = poLinkItem.getPeerObject(!selected);
        }

        if(oParentObj == poModel) {
            poLinkItem.setSelected(selected);
            patRefs.add(poLinkItem);
            patRefs.addAll(poLinkItem.collectSurviving(paChilds));
        }

        return patRefs;
    }


    /**
     * 関連に関係するプレゼンテーションが更新されたプレゼンテーションと同じアイテムを選択します。
     */
    private List findDiagramPeers(List paChilds) {
        List patRefs = new ArrayList();
        // This pass starts from the target, which is leftObject or else rightObject, rather than
        // from getActiveObject like most other passes.
        Object obj = getTarget();

        if (!(obj instanceof IUPresentation)) {
            return patRefs;
        }

        IUPresentation oPres = (IUPresentation) obj;
        UDiagram oDiagram = oPres.getDiagram();

        for (Iterator oIte = paChilds.iterator(); oIte.hasNext();) {
            DiffItem oItem = (DiffItem) oIte.next();
            if (selected == oItem.selected) {
                continue;
            }

            // Related sets are tested as related presentations, and relation change records as
            // note anchors that point at this presentation.
            if (oItem instanceof RelatedPresentationSet) {
                patRefs.addAll(collectPresentationPeers(oPres, oDiagram, oItem, paChilds));
            } else if (oItem instanceof RelationChangeRecord) {
                patRefs.addAll(collectNotePeers(oPres, oDiagram, oItem, paChilds));
            }
        }
        return patRefs;
    }

    /**
     * 同じ図内のプレゼンテーションと同じアイテムを集めます。
     * 
     * <ul>
     * <li>関連の始点、終点ユースケース/アクター</li>
     * </ul>
     */
    private List collectPresentationPeers(IUPresentation poPres,
        UDiagram poDiagram,
        DiffItem poItem,
        List paChilds) {

        List patRefs = new ArrayList();
        // The sibling's target must be a Jomt presentation. This item's presentation is cast the
        // same way before isRelatedPresentation decides the match.
        Object obj = ((RelatedPresentationSet) poItem).getTarget();

        if (!(obj instanceof IJomtPresentation)) {
            return patRefs;
        }

        IJomtPresentation oRPre = (IJomtPresentation) obj;
        if (isRelatedPresentation((IJomtPresentation) poPres, oRPre)) {
            poItem.setSelected(selected);
            patRefs.add(poItem);
            patRefs.addAll(poItem.collectSurviving(paChilds));
        }
        return patRefs;
    }

    /**
     * 同じ所属同士であり公開単位へのアソシエーションかを判定します。
     */
    private boolean isRelatedPresentation(IJomtPresentation parent, 
        IJomtPresentation child ){
        // Two part presentations are handled first, and without an active object they never match.
        // In the same container they match when their properties share a name and an equivalent
        // type, or when the types are equal by ID. For example, two parts named p typed by T
        // match, as do parts q and r whose types are equal by ID. Parts in different containers
        // fall through to the general rules.
        if (parent instanceof IPartPresentation
            && child instanceof IPartPresentation) {
            if(getActiveObject() == null) {
                return false;
    }
            
            if ( parent.getContainer().getId()
                .equals( child.getContainer().getId() ) ) {
                
                UProperty parentPart = (UProperty)parent.getModel();
                UProperty childPart = (UProperty)child.getModel();
                return
                    (parentPart.getNameString().equals(childPart.getNameString())
                    && parentPart.getType().equivalent(childPart.getType()))
                    || parentPart.getType().equivalentByID(childPart.getType());
            }
        }
        
        // 異なる図に属する場合は対象外
        if( parent.getDiagram() != child.getDiagram() ) {
            // Diagrams are compared by reference. In the return below, && binds tighter than ||,
            // so the two association checks at its end apply with or without an active object.
            return false;
        }
        
        // アクティブドキュメントを親とみなす
        return
        // アクティブドキュメントが選択された場合
            getActiveObject() != null && (child.getClients().contains(parent) ||
                    parent.getContainer() == child)
                    // ターゲットドキュメントが選択された場合
                    || getActiveObject() == null && (child.getServers().contains(parent) ||
                    child.getContainer() == parent)
                    || ((child instanceof IAssociationClassPresentation || child instanceof IAssociationPathPresentation) && child.getClients().contains(parent))
                    || (child instanceof IAssociationClassAnchorPresentation && child.getServers().contains(parent));
    }
    /**
     * 同じ所属同士のノートの接続相手。
     */
    private List collectNotePeers(IUPresentation poPres,
        UDiagram poDiagram,
        DiffItem poItem,
        List paChilds) {

        List patRefs = new ArrayList();
        // Runs only when this item has no active object. The sibling's active object must be a
        // note anchor on the same diagram object whose target presentation is this item's
        // presentation, both compared by reference.
        if(getActiveObject() != null) {
            return patRefs;
        }
        
        Object obj = poItem.getActiveObject();
        if (! (obj instanceof INoteAnchorPresentation)) {
            return patRefs;
        }

        INoteAnchorPresentation oRPre = (INoteAnchorPresentation) obj;
        if (poDiagram != oRPre.getDiagram()) {
            return patRefs;
    }

        if (poPres == oRPre.getTargetPresentation()) {
            poItem.setSelected(selected);
            patRefs.add(poItem);
            patRefs.addAll(poItem.collectSurviving(paChilds));
        }

        return patRefs;
    }

    /**
     * モデル要素と同じプレゼンテーションペア。
     * 
     * @param paChilds
     *            子リスト
     * @return 対象アイテムコレクション
     */
    private List findElementPresentationPeers(List paChilds) {
        // Proceeds only when this item has no active object and its target is a model element.
        // Siblings whose active object is any presentation of that model are then collected, on
        // whatever diagram they appear.
        List patRefs = new ArrayList();
        Object obj = getTarget();

        // アクティブドキュメントのみ集める
        if(getActiveObject() != null) {
            return patRefs;
        }
        if(!(obj instanceof UModelElement)) {
            return patRefs;
        }
        UModelElement oModel = (UModelElement) obj;
        List presentations = oModel.getPresentations();

        Iterator oIte = paChilds.iterator();
        while (oIte.hasNext()) {
            DiffItem oItem = (DiffItem) oIte.next();
            if (!(oItem instanceof RelatedPresentationSet)) {
                continue;
            }
            if (selected == oItem.selected) {
                continue;
            }

            Object pre = oItem.getActiveObject();
            if (presentations.contains(pre)) {
                oItem.setSelected(selected);
                patRefs.add(oItem);
                patRefs.addAll(oItem.collectSurviving(paChilds));
            }
        }

        return patRefs;
    }


    /**
     * コメントが付けられた要素ペア。
     * 
     * @param paChilds
     *            子リスト
     * @return 対象アイテムコレクション
     */
    private List findCommentPeers(List paChilds) {
        // isActive is true when there is no active object; only then, and only for a comment
        // target, does the search run.
        List patRefs = new ArrayList();
        Object obj = getTarget();
        // アクティブドキュメントのみ集める
        boolean isActive = getActiveObject() == null;
        if (!isActive || !(obj instanceof UComment)) {
            return patRefs;
        }
        
        UComment com = (UComment) obj;
        // A comment with no presentations has no clients to match, so the pass returns empty
        // before get(0) could be reached.
        if(com.getPresentations().isEmpty()) {
            return patRefs;
        }
        // Only the first presentation of the comment is used; siblings whose active object is
        // among its clients are collected.
        IUPresentation oPres = (IUPresentation) com.getPresentations().get(0);
        List paClients = oPres.getClients();

        Iterator oIte = paChilds.iterator();
        while(oIte.hasNext()) {
            DiffItem oItem = (DiffItem) oIte.next();
            if (!(oItem instanceof RelatedPresentationSet)) {
                continue;
            }
            if(selected == oItem.selected) {
                continue;
            }

            Object oNote = oItem.getActiveObject();
            if(paClients.contains(oNote)) {
                oItem.setSelected(selected);
                patRefs.add(oItem);
                patRefs.addAll(oItem.collectSurviving(paChilds));
            }
        }
        return patRefs;
    }

    /**
     * ノートのペア要素
     * 
     * @param paChilds
     *            子リスト
     * @return 対象アイテムコレクション
     */
    private List findNoteAnchorPeers(List paChilds) {
        List patRefs = new ArrayList();
        // Applies only to a note anchor presentation. Its servers are reduced to note models, and
        // sibling sets whose target is one of those models are collected.
        Object obj = getActiveObject();
        if (!(obj instanceof IUPresentation)) {
            return patRefs;
        }

        // ノートアンカーを対象とする
        IUPresentation oPres = (IUPresentation)obj;
        if (!(oPres instanceof INoteAnchorPresentation)) {
            return patRefs;
        }

        // 注釈クライアントの対向側ノートへのアンカーが更新されている場合に注釈のペアフラグを設定する
        List paServers = oPres.getServers();
        List models = getNoteModels(paServers);
        Iterator oIte = paChilds.iterator();
        while(oIte.hasNext()) {
            DiffItem oItem = (DiffItem) oIte.next();
            if (!(oItem instanceof RelatedPresentationSet)) {
                continue;
            }
            if(selected == oItem.selected) {
                continue;
            }

            Object oNote = ((RelatedPresentationSet)oItem).getTarget();
            if(models.contains(oNote)) {
                oItem.setSelected(selected);
                patRefs.add(oItem);
                patRefs.addAll(oItem.collectSurviving(paChilds));
            }
        }        
        return patRefs;
    }

    private List getNoteModels(List paServers) {
        List noteModels = new ArrayList();
        // Only an anchor with exactly two servers is considered. For example, servers [note N,
        // class C] give [model of N] and two notes give both models, while one or three servers
        // give an empty list, so nothing is collected.
        if(paServers.size() != 2) {
            return noteModels;
    }
        if(paServers.get(0) instanceof INotePresentation) {
            noteModels.add(((INotePresentation) paServers.get(0)).getModel());
        }
        if(paServers.get(1) instanceof INotePresentation) {
            noteModels.add(((INotePresentation) paServers.get(1)).getModel());
        }
        return noteModels;
    }

    /**
     * 自分の関連対象である UML パーツオブジェクトを返します。
     * 
     * @return 自分が参照しているモデル要素
     */
    protected Object getTarget() {
        // Prefers leftObject and falls back to rightObject only when leftObject is null.
        return leftObject != null ? leftObject : rightObject;
    }

    /**
     * 文字列表現を返します。
     * 
     * @return 文字列表現
     */
    @Override
    public String toString() {
        return leftObject != null?
            LABEL_ONLY_IN_BASE : LABEL_ONLY_IN_REFERENCE;
    }

    /**
     * アクティブドキュメントとターゲットドキュメント間の関連を取得します。
     * 
     * @param poActiveDoc アクティブドキュメント
     */
    @Override
    protected Object getPeerObject(boolean poActiveDoc) {
        // The argument is ignored, so both sides yield the same object as getTarget().
        return leftObject != null? leftObject : rightObject;
    }

    /**
     * ユーザーによる選択状態の変更時のふるまいを実装します。
     * 
     * @param poActiveDoc 呼び出し側がアクティブドキュメントの場合に真
     * @return 呼出し元をセーブ対象にする場合に真
     */
    @Override
    protected boolean resolveSelection(boolean poActiveDoc) {

        // check if you have to hide this dependency link
        if(getTarget() instanceof UDependency && SimpleDependency.isHideDependency((UDependency) getTarget())) {
            // A hidden dependency takes the inherited rule. Any other target returns true exactly
            // when leftObject is set, whatever poActiveDoc is.
            return super.resolveSelection(poActiveDoc);
    }

        // 自分がアクティブドキュメント側のものなら選択状態、なければ保留とする
        return leftObject != null;
    }
}
