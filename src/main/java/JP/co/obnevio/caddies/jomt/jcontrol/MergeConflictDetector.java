/*
 * Compares two model roots, a base and a reference, turns their differences into DiffItem records
 * for a merge, and later applies those records once each has been chosen. detectConflicts first
 * pairs elements by ID or by name and kind. It then gives paired ER relationships their base IDs,
 * and only after that runs the collectors, which find counterparts through the ID maps.
 * applyChanges and applyMergeActions walk the chosen records and dispatch on their type, and for
 * most record types the selection decides which side's content survives. Edits to the reference
 * side run with the store's current root switched to that root and restored afterwards.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.er.ERAttribute;
import JP.co.obnevio.caddies.er.EREntity;
import JP.co.obnevio.caddies.er.ERIndex;
import JP.co.obnevio.caddies.er.ERRelationship;
import JP.co.obnevio.caddies.er.ERRelationshipEnd;
import JP.co.obnevio.caddies.er.simpleER.SimpleERAttribute;
import JP.co.obnevio.caddies.er.simpleER.SimpleERRelationship;
import JP.co.obnevio.caddies.er.util.ERUtilities;
import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.jomt.jmodel.DiagramRules;
import JP.co.obnevio.caddies.jomt.jmodel.Hyperlink;
import JP.co.obnevio.caddies.jomt.jmodel.IAssociationClassAnchorPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IAssociationClassPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IAssociationPathPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IClassifierPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IContainmentPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IFramePresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IHeaderCellPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IInstancePresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IJomtPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.ILinkPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.INoteAnchorPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.INotePresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IPartPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IPortPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IRectPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.ISubsystemPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.ITextPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.ModelAccess;
import JP.co.obnevio.caddies.jomt.jmodel.SubElementContainer;
import JP.co.obnevio.caddies.jomt.jutil.FontUtils;
import JP.co.obnevio.caddies.jomt.jutil.JFont;
import JP.co.obnevio.caddies.jomt.jutil.ListUtils;
import JP.co.obnevio.caddies.jomt.jutil.ProgressLogger;
import JP.co.obnevio.caddies.jomt.jview.DiffItem;
import JP.co.obnevio.caddies.jomt.jview.DependencyLinkItem;
import JP.co.obnevio.caddies.jomt.jview.DiagramChangeRecord;
import JP.co.obnevio.caddies.jomt.jview.LinkItemPair;
import JP.co.obnevio.caddies.jomt.jview.NameChangeRecord;
import JP.co.obnevio.caddies.jomt.jview.OwnershipChangeRecord;
import JP.co.obnevio.caddies.jomt.jview.PropertyChangeRecord;
import JP.co.obnevio.caddies.jomt.jview.RelatedPresentationSet;
import JP.co.obnevio.caddies.jomt.jview.RelationChangeRecord;
import JP.co.obnevio.caddies.matrix.UMatrixDiagram;
import JP.co.obnevio.caddies.table.UModelElementTable;
import JP.co.obnevio.caddies.uml.BehavioralElements.ActivityGraphs.UActivityDiagram;
import JP.co.obnevio.caddies.uml.BehavioralElements.ActivityGraphs.UClassifierInState;
import JP.co.obnevio.caddies.uml.BehavioralElements.ActivityGraphs.UPartition;
import JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations.UAssociationEndRole;
import JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations.UAssociationRole;
import JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations.UClassifierRole;
import JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations.UCollaboration;
import JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations.UInteraction;
import JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations.UInteractionDiagram;
import JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations.UInteractionFragment;
import JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations.UInteractionUse;
import JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations.UMessage;
import JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations.USequenceDiagram;
import JP.co.obnevio.caddies.uml.BehavioralElements.CommonBehavior.UAction;
import JP.co.obnevio.caddies.uml.BehavioralElements.CommonBehavior.UArgument;
import JP.co.obnevio.caddies.uml.BehavioralElements.CommonBehavior.UAttributeLink;
import JP.co.obnevio.caddies.uml.BehavioralElements.CommonBehavior.UComponentInstance;
import JP.co.obnevio.caddies.uml.BehavioralElements.CommonBehavior.UInstance;
import JP.co.obnevio.caddies.uml.BehavioralElements.CommonBehavior.ULink;
import JP.co.obnevio.caddies.uml.BehavioralElements.CommonBehavior.UNodeInstance;
import JP.co.obnevio.caddies.uml.BehavioralElements.CommonBehavior.USignal;
import JP.co.obnevio.caddies.uml.BehavioralElements.StateMachines.UEvent;
import JP.co.obnevio.caddies.uml.BehavioralElements.StateMachines.UGuard;
import JP.co.obnevio.caddies.uml.BehavioralElements.StateMachines.UState;
import JP.co.obnevio.caddies.uml.BehavioralElements.StateMachines.UStateChartDiagram;
import JP.co.obnevio.caddies.uml.BehavioralElements.StateMachines.UStateMachine;
import JP.co.obnevio.caddies.uml.BehavioralElements.StateMachines.UStateVertex;
import JP.co.obnevio.caddies.uml.BehavioralElements.StateMachines.USubmachineState;
import JP.co.obnevio.caddies.uml.BehavioralElements.StateMachines.UTransition;
import JP.co.obnevio.caddies.uml.BehavioralElements.UseCases.UExtend;
import JP.co.obnevio.caddies.uml.BehavioralElements.UseCases.UInclude;
import JP.co.obnevio.caddies.uml.BehavioralElements.UseCases.UUseCase;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociationClass;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociationEnd;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UComment;
import JP.co.obnevio.caddies.uml.Foundation.Core.UComponent;
import JP.co.obnevio.caddies.uml.Foundation.Core.UConnector;
import JP.co.obnevio.caddies.uml.Foundation.Core.UConnectorEnd;
import JP.co.obnevio.caddies.uml.Foundation.Core.UConstraint;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDataType;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElementOwnership;
import JP.co.obnevio.caddies.uml.Foundation.Core.UGeneralizableElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UGeneralization;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UNamespace;
import JP.co.obnevio.caddies.uml.Foundation.Core.UObject;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UParameter;
import JP.co.obnevio.caddies.uml.Foundation.Core.UParameterableElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.URelationship;
import JP.co.obnevio.caddies.uml.Foundation.Core.UStructuralFeature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UTemplateBinding;
import JP.co.obnevio.caddies.uml.Foundation.Core.UTemplateParameter;
import JP.co.obnevio.caddies.uml.Foundation.Core.UTemplateSignature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UTemplateableElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UUsage;
import JP.co.obnevio.caddies.uml.Foundation.DataTypes.UPrimitive;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UStereotype;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UTaggedValue;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;
import JP.co.obnevio.caddies.uml.ModelManagement.USubsystem;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleAssociationEnd;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleDependency;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleDiagram;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleModelElement;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleOperation;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleTemplateBinding;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleTemplateParameter;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleUml;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleUmlUtil;
import JP.co.obnevio.caddies.uml.exception.IllegalModelTypeException;
import JP.co.obnevio.caddies.uml.mindmap.UMindMapDiagram;
import JP.co.obnevio.caddies.uml.profile.StereotypeDefinition;
import JP.co.obnevio.caddies.uml.profile.UMLProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CommandRunner;

/**
 * Declares no fields of its own, so all state passes through the ID maps, flag maps and record
 * lists handed to each call. Sides are named base, ref, esm and esmjm in different methods, and
 * only the call sites show which side a given parameter holds. For matching, pairing and locking,
 * the left object of a DiffItem is the base side and the right object is the reference side.
 */
public class MergeConflictDetector
        extends MergeControllerBase {


    /**
     * 同じIDまたは同じ名前を持つ要素を対応付ける。
     *
     * @param baseRoot    基点
     * @param refRoot     参照点
     * @param baseIds     基点の対応表
     * @param refIds      参照点の対応表
     * @param refFlags    参照点の変更可否フラグ
     *
     * @return マッチング
     */
    protected List findMatchingElements(EntityRoot baseRoot, EntityRoot refRoot, HashMap baseIds, HashMap refIds, HashMap refFlags) {
        // Matching starts at the two model roots, so every package, classifier, diagram and
        // feature reachable through getChildCandidates is considered.
        UModel baseModel = ModelAccess.getModel(baseRoot);
        UModel refModel = ModelAccess.getModel(refRoot);
        List pairs = new ArrayList();
        List temps = new ArrayList();

        // Attempt to pair of all elements
        matchChildren(pairs, baseIds, refIds, baseModel, refModel, refFlags, temps);
        // Tentative pairs are resolved only after the whole tree has been walked, because they
        // depend on other pairs (primary keys, parameter types) that may be found anywhere in it.
        // The pairs that survive are appended after the confirmed ones.
        temps = resolveMatches(temps, pairs);
        pairs.addAll(temps);

        return pairs;
    }

    /**
     * Keeps a tentative ER attribute pair only when the referenced primary keys of the two
     * attributes appear as a same-name-different-ID record in matches. Keeps a tentative operation
     * pair only when neither operation is already kept and both the return and the other parameter
     * types line up. Every other kind of tentative pair is dropped. Because the kept operation
     * pairs accumulate in result, the first tentative pair that passes for an operation wins.
     */
    private List resolveMatches(List tempMatches, List matches) {
        List result = new ArrayList();
        for (Iterator i = tempMatches.iterator();
            i.hasNext();) {
            DiffItem pair = (DiffItem) i.next();
            if (pair.getLeftObject() instanceof ERAttribute &&
                pair.getRightObject() instanceof ERAttribute) {
                ERAttribute attr1 = (ERAttribute) pair.getLeftObject();
                ERAttribute attr2 = (ERAttribute) pair.getRightObject();
                // The attributes are replaced by their referenced primary keys before the lookup.
                // findRecordByKind compares with ==, so these must be the very objects held in the
                // record, with the base key on the left.
                attr1 = attr1.getReferencedPrimaryKey();
                attr2 = attr2.getReferencedPrimaryKey();
                if (findRecordByKind(matches, DiffItem.LABEL_SAME_NAME_DIFFERENT_ID, attr1, attr2) != null) {
                    result.add(pair);
                }
            } else if (pair.getLeftObject() instanceof UOperation &&
                pair.getRightObject() instanceof UOperation) {
                UOperation op1 = (UOperation) pair.getLeftObject();
                UOperation op2 = (UOperation) pair.getRightObject();
                // Each operation ends up in at most one kept pair, even when several reference
                // operations have the same name and parameter count.
                if (!containsElement(result, op1) && !containsElement(result, op2)) {
                    if (parameterTypesMatch(matches, returnParametersOf(op1), returnParametersOf(op2)) &&
                        parameterTypesMatch(matches, parametersWithoutReturn(op1), parametersWithoutReturn(op2))) {
                        result.add(pair);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Compares by reference identity and checks both sides of every pair, so an element on either
     * side counts as already used.
     */
    private boolean containsElement(List matches, UModelElement element) {
        for (Iterator i = matches.iterator(); i.hasNext();) {
            DiffItem pair = (DiffItem) i.next();
            if (pair.getLeftObject() == element || pair.getRightObject() == element) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks params1 by index and fails on the first position whose types differ by ID, are both
     * non-primitive, and are not a recorded same-name-different-ID pair. Primitives always pass,
     * even with different names. Example: base type Customer with ID a and reference type Customer
     * with ID b pass only if matches holds that record with a's element on the left. The lists
     * reach here with equal sizes, because matchChildren puts operations into temps only after
     * comparing the sizes.
     */
    private boolean parameterTypesMatch(List matches, List params1, List params2) {
        for (int i = 0; i < params1.size(); i++) {
            UParameter p1 = (UParameter) params1.get(i);
            UParameter p2 = (UParameter) params2.get(i);
            UClassifier t1 = p1.getType();
            UClassifier t2 = p2.getType();
            if (!t1.getId().equals(t2.getId()) &&
                !(t1 instanceof UPrimitive) &&
                !(t2 instanceof UPrimitive) &&
                findRecordByKind(matches, DiffItem.LABEL_SAME_NAME_DIFFERENT_ID, t1, t2) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the parameters through the SimpleOperation wrapper, which the cast takes as the
     * wrapper SimpleUmlUtil returns for every operation.
     */
    private List returnParametersOf(UOperation op) {
        return ((SimpleOperation) SimpleUmlUtil.getSimpleUml(op)).getReturnParameters();
    }

    private List parametersWithoutReturn(UOperation op) {
        return ((SimpleOperation) SimpleUmlUtil.getSimpleUml(op)).getParametersWithoutReturnKind();
    }

    /**
     * Pairs the matchable children of baseParent and refParent, then descends into them. A base
     * child takes the first reference child with the same ID. Failing that, it takes the first
     * child of the same kind that neither map marks as moved and that refFlags flags true.
     * Confirmed pairs go to results. Pairs that depend on matches not yet known, such as
     * referenced primary keys or parameter types, go to temps for resolveMatches.
     */
    private void matchChildren(List results, HashMap baseIds, HashMap refIds, UModelElement baseParent, UModelElement refParent, HashMap refFlags, List temps) {
        // Elements that are neither packages nor classifiers give an empty list, so the recursion
        // stops there.
        List baseElements = getChildCandidates(baseParent);
        if (baseElements.isEmpty()) {
            return;
        }
        List refElements = getChildCandidates(refParent);
        if (refElements.isEmpty()) {
            return;
        }
        // Holds the reference children already claimed under this parent, so each reference child
        // pairs with at most one base child.
        Set paired = new HashSet();
        Iterator i1 = baseElements.iterator();
        while (i1.hasNext()) {
            UModelElement baseElement = (UModelElement) i1.next();

            boolean matched = false;
            String baseId = baseElement.getId();
            Iterator i2 = refElements.iterator();
            while (i2.hasNext()) {
                UModelElement refElement = (UModelElement) i2.next();
                if (paired.contains(refElement)) {
                    continue;
                }
                String refId = refElement.getId();
                // 同じIDを持つ要素は同じ要素とみなす
                if (baseId.equals(refId)) {
                    // A same-ID pair is not added to results, since both sides are already the
                    // same element by ID. It only blocks the candidate and lets the recursion
                    // below compare their children.
                    matched = true;
                    paired.add(refElement);
                } else if ((baseElement instanceof UDiagram && DiagramRules.isDefaultDiagram((UDiagram) baseElement) &&
                    refElement instanceof UDiagram && DiagramRules.isDefaultDiagram((UDiagram) refElement)) ||
                    (baseElement instanceof UModelElementTable &&
                    refElement instanceof UModelElementTable) ||
                    isSameKind(baseElement, refElement)) {
                    // An ID that the other side's map already holds belongs to an element with a
                    // counterpart by ID, so it must not also pair by name. Name pairing also needs
                    // the reference ID flagged true in refFlags, which buildIdMap fills with
                    // in-scope flags.
                    if (!baseIds.containsKey(refId) &&
                        !refIds.containsKey(baseId) &&
                        isFlagged(refId, refFlags)) {
                        if (baseElement instanceof ERAttribute &&
                            refElement instanceof ERAttribute) {
                            ERAttribute pk1 = (ERAttribute) baseElement;
                            ERAttribute pk2 = (ERAttribute) refElement;
                            ERRelationship r1 = pk1.getReferencedRelationship();
                            ERRelationship r2 = pk2.getReferencedRelationship();
                            // Two foreign key attributes are skipped when one side belongs to a
                            // relationship and the other has none but carries a subtype foreign
                            // key, or when both belong to relationships that differ by ID.
                            if (r1 != null && r2 == null && pk2.getSubTypeForeignKeyInv() != null ||
                                r1 == null && r2 != null && pk1.getSubTypeForeignKeyInv() != null ||
                                r1 != null && r2 != null &&
                                !isSameElement(r1, r2)) {
                                continue;
                            }

                            // Primary keys that differ by ID make this pair depend on whether the
                            // keys pair as well. With equal key names the pair waits in temps for
                            // resolveMatches; either way the loop moves on without recursing.
                            pk1 = pk1.getReferencedPrimaryKey();
                            pk2 = pk2.getReferencedPrimaryKey();
                            if (pk1 != null && pk2 != null &&
                                !isSameElement(pk1, pk2)) {
                                if (pk1.getNameString().equals(pk2.getNameString())) {
                                    temps.add(new DependencyLinkItem(baseElement, refElement, true));
                                }
                                continue;
                            }
                        } else if (baseElement instanceof UOperation &&
                            refElement instanceof UOperation) {
                            List returnParams1 = returnParametersOf((UOperation) baseElement);
                            List returnParams2 = returnParametersOf((UOperation) refElement);
                            List params1 = parametersWithoutReturn((UOperation) baseElement);
                            List params2 = parametersWithoutReturn((UOperation) refElement);
                            // Operations with different return or argument counts never pair. This
                            // also guarantees the equal sizes that the index loops in the type
                            // comparisons depend on.
                            if (returnParams1.size() != returnParams2.size() ||
                                params1.size() != params2.size()) {
                                continue;
                            }
                            // Types that are equal by ID, or primitives with equal names, confirm
                            // the pair here. Types that only agree by name make it tentative.
                            if (!sameParameterTypes(returnParams1, returnParams2) ||
                                !sameParameterTypes(params1, params2)) {
                                if (sameParameterTypeNames(returnParams1, returnParams2) && sameParameterTypeNames(params1, params2)) {
                                    temps.add(new DependencyLinkItem(baseElement, refElement, true));
                                }
                                continue;
                            }
                        } else if (baseElement instanceof UClassifier && refElement instanceof UClassifier) {
                            // Classifiers of the same name still stay apart when DiagramRules
                            // gives them a different kind or style.
                            if (DiagramRules.getClassifierKind((UClassifier) baseElement) != DiagramRules.getClassifierKind((UClassifier) refElement) ||
                                DiagramRules.getClassifierStyle((UClassifier) baseElement) != DiagramRules.getClassifierStyle((UClassifier) refElement)) {
                                continue;
                            }
                        }

                        // A confirmed name pair is recorded as a DependencyLinkItem with base on
                        // the left, which isMatchedPair, resolveMatchedElement and findMergeTarget
                        // later search.
                        results.add(new DependencyLinkItem(baseElement, refElement, true));
                        matched = true;
                        paired.add(refElement);
                    }
                } else {
                    // Candidates that are neither same-ID nor same-kind are skipped here. So the
                    // recursion below runs for same-ID and same-kind candidates, including those
                    // rejected by the ID-map, flag or type checks.
                    continue;
                }

                // recursive matching against descendants,
                // even if this element didn't match
                matchChildren(results, baseIds, refIds, baseElement, refElement, refFlags, temps);

                // but don't attempt to match further
                // if we've already found a match
                if (matched) {
                    // A base child stops at its first match, so a later reference child with the
                    // same name stays free for another base child.
                    break;
                }
            }
        }
    }

    /**
     * Strict comparison: primitives must have equal names and every other type must have the same
     * ID. Example: int against int passes, while Customer with ID a against Customer with ID b
     * fails.
     */
    private boolean sameParameterTypes(List params1, List params2) {
        for (int i = 0; i < params1.size(); i++) {
            UParameter p1 = (UParameter) params1.get(i);
            UParameter p2 = (UParameter) params2.get(i);
            UClassifier type1 = p1.getType();
            UClassifier type2 = p2.getType();
            if (type1 instanceof UPrimitive && type2 instanceof UPrimitive) {
                if (!type1.getNameString().equals(type2.getNameString())) {
                    return false;
                }
            } else if (!type1.getId().equals(type2.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Loose comparison used to decide whether a failed strict comparison is still worth a
     * tentative pair. A primitive never matches a non-primitive, and otherwise only the type names
     * must be equal.
     */
    private boolean sameParameterTypeNames(List params1, List params2) {
        for (int i = 0; i < params1.size(); i++) {
            UParameter p1 = (UParameter) params1.get(i);
            UParameter p2 = (UParameter) params2.get(i);
            UClassifier type1 = p1.getType();
            UClassifier type2 = p2.getType();
            if ((!(type1 instanceof UPrimitive) && (type2 instanceof UPrimitive)) ||
                ((type1 instanceof UPrimitive) && !(type2 instanceof UPrimitive))) {
                return false;
            }
            if (!type1.getNameString().equals(type2.getNameString())) {
                return false;
            }
        }
        return true;
    }

    /**
     * A missing or non-Boolean entry counts as false, so an ID absent from the flag map never
     * pairs by name.
     */
    private boolean isFlagged(String id, HashMap flags) {
        Object value = flags.get(id);
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        return false;
    }

    /**
     * Names must be equal first, then the pair must fit a fixed kind table. A model goes with a
     * package that is not a subsystem, a subsystem with a package or classifier, and any other
     * package with a package. A classifier goes with a classifier or subsystem, but a component
     * only with a component. Diagrams must have equal diagram types, non-end structural features
     * go together, and so do operations and ER indexes. The table is keyed on me1, so swapping the
     * arguments can change the answer.
     */
    private boolean isSameKind(UModelElement me1, UModelElement me2) {
        if (!me1.getNameString().equals(me2.getNameString())) {
            return false;
        }
        boolean result = false;
        if (me1 instanceof UPackage) {
            if (me1 instanceof UModel) {
                if (me2 instanceof UPackage && !(me2 instanceof USubsystem)) {
                    result = true;
                }
            } else if (me1 instanceof USubsystem) {
                if (me2 instanceof UPackage || me2 instanceof UClassifier) {
                    result = true;
                }
            } else {
                if (me2 instanceof UPackage) {
                    result = true;
                }
            }
        } else if (me1 instanceof UClassifier) {
            // a component is never matched with a non-component
            if ((me1 instanceof UComponent && !(me2 instanceof UComponent)) ||
                (!(me1 instanceof UComponent) && me2 instanceof UComponent)) {
                return false;
            }
            if (me2 instanceof UClassifier) {
                result = true;
            } else if (me2 instanceof USubsystem) {
                result = true;
            }
        } else if (me1 instanceof UDiagram) {
            if (me2 instanceof UDiagram) {
                UDiagram diagram1 = (UDiagram) me1;
                UDiagram diagram2 = (UDiagram) me2;
                if (diagram1.getDiagramType().equals(diagram2.getDiagramType())) {
                    result = true;
                }
            }
        } else if (me1 instanceof UStructuralFeature &&
            !(me1 instanceof UAssociationEnd)) {
            if (me2 instanceof UStructuralFeature &&
                !(me2 instanceof UAssociationEnd)) {
                result = true;
            }
        } else if (me1 instanceof UOperation && me2 instanceof UOperation) {
            result = true;
        } else if (me1 instanceof ERIndex && me2 instanceof ERIndex) {
            result = true;
        }
        return result;
    }

    /**
     * Collects ER indexes first for entities, then the owned elements that pass isMatchable. Order
     * matters, because matchChildren pairs each base child with the first acceptable reference
     * child. The cast to UNamespace relies on every package and classifier being a namespace.
     */
    private List getChildCandidates(UModelElement parent) {
        List children = new ArrayList();
        if (!(parent instanceof UPackage) &&
            !(parent instanceof UClassifier)) {
            return children;
        }
        if (parent instanceof EREntity) {
            children.addAll(((EREntity) parent).getERIndexes());
        }
        List owned =
            ((UNamespace) parent).getAllOwnedElements();
        Iterator iterator = owned.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (!(obj instanceof UModelElement) ||
                !isMatchable((UModelElement) obj)) {
                continue;
            }
            children.add(obj);
        }
        return children;
    }

    /**
     * Packages, classifiers not owned by a template parameter, diagrams other than statechart,
     * interaction and matrix diagrams, structural features other than association ends, and
     * operations take part in name pairing. Classifiers in state, classifier roles, data types and
     * signals are left out.
     */
    private boolean isMatchable(UModelElement me) {
        if (me instanceof UPackage ||
            (me instanceof UClassifier &&
            ((UClassifier) me).getOwningParameter() == null &&
            !(me instanceof UClassifierInState) &&
            !(me instanceof UClassifierRole) &&
            !(me instanceof UDataType) &&
            !(me instanceof USignal)) ||
            (me instanceof UDiagram &&
            !(me instanceof UStateChartDiagram) &&
            !(me instanceof UInteractionDiagram) &&
            !(me instanceof UMatrixDiagram)) ||
            (me instanceof UStructuralFeature &&
            !(me instanceof UAssociationEnd)) ||
            me instanceof UOperation) {
            return true;
        }
        return false;
    }


    /**
     * 属性が異なる要素をOnlyExist、Differentに振り分ける。
     *
     * @param baseRoot          基点
     * @param refRoot           参照点
     * @param baseIds           基点の対応表
     * @param refIds            参照点の対応表
     * @param baseFlags         基点の変更可否フラグ
     * @param refFlags          参照点の変更可否フラグ
     * @param version           図の比較フラグ
     */
    @Override
    public List detectConflicts(EntityRoot baseRoot, EntityRoot refRoot,
                                HashMap baseIds,
                                HashMap refIds,
                                HashMap baseFlags, HashMap refFlags, boolean version) {
        // Order matters here. Pairing comes first, then relationship IDs are rewritten, and only
        // then do the collectors run, so that a relationship paired by shape already looks like a
        // same-ID element to each of them.
        List differents = new ArrayList();
        // Later collectors read the matched pairs, and they are also added to the result.
        List matchedPairs = findMatchingElements(baseRoot, refRoot, baseIds, refIds, refFlags);

        ProgressLogger.log("SameNameDifferenIDConflict");
        // Rewrites reference IDs in place and moves the matching entries of refIds and refFlags to
        // the new keys. It must run before any collector looks counterparts up through baseIds.
        collectRelationshipPairs(baseIds, refIds, refRoot, refFlags, matchedPairs);
        // Collect name differences
        differents.addAll(
            collectNameChanges(baseIds, refRoot, refFlags));

        ProgressLogger.log("NameConflict");
        differents.addAll(collectElementChanges(baseIds, refRoot, refFlags, matchedPairs));
        ProgressLogger.log("AttributeConflict");
        // This collector goes from base to reference, so it looks up through refIds.
        differents.addAll(collectOwnershipChanges(baseRoot, refRoot, refFlags, refIds, matchedPairs));
        ProgressLogger.log("NamespaceConflict");
        // Gives a RelatedPresentationSet with an empty right side for every item found only in
        // base. Elements on either side of a name pair are left out, because their IDs differ
        // although they are paired.
        differents.addAll(collectPresentationPairs(baseRoot, refRoot, baseFlags, refFlags, refIds, matchedPairs));
        // Collect new elements
        ProgressLogger.log("OnlyExistInBaseConflict");
        // Swaps both roots and both flag maps and looks up through baseIds, so the same logic
        // yields records for items found only in the reference root.
        differents.addAll(collectUnmatchedReverse(baseRoot, refRoot, baseFlags, refFlags, baseIds, matchedPairs));
        ProgressLogger.log("OnlyExistInRefConflict");
        // The name pairs join the result as records of their own, so they reach applyChanges and
        // applyMatchedPair.
        differents.addAll(matchedPairs);

        // Runs after the ID rewrite, so a relationship paired by shape is compared end to end like
        // any same-ID relation.
        differents.addAll(collectLinkPairs(baseIds, refRoot, refFlags, matchedPairs));
        ProgressLogger.log("DifferentRelationsConflict");
        // The version flag is what lets sameDiagramOwner lock a diagram record.
        differents.addAll(collectDiagramPairs(baseRoot, refRoot, refFlags, version, matchedPairs));
        ProgressLogger.log("SameIdDiagramsConflict");
        return differents;
    }

    /**
     * Pairs ER relationships that exist under different IDs in the two roots. Each paired
     * reference relationship, along with its parent and child ends, takes the IDs of its base
     * partner. A reference relationship qualifies only when both its parent and its child entity
     * have a base counterpart, found through baseIds or the matched pairs in temps.
     */
    private List collectRelationshipPairs(HashMap baseIds, HashMap refIds,
                                          EntityRoot refRoot, HashMap refFlags, List temps) {
        // Starts with the reference relationships whose IDs the base map already knows. Each time
        // a pair forms, the base ID is added, so neither a reference nor a base relationship is
        // paired twice.
        Set refRelatedPaired = collectMatchedRelationshipIds(baseIds, refRoot, temps);
        List results = new ArrayList();
        Iterator iterator = refRoot.entityIterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (!(obj instanceof ERRelationship)) {
                continue;
            }
            ERRelationship ref = (ERRelationship) obj;
            if (refRelatedPaired.contains(ref.getId())) {
                continue;
            }
            EREntity refParent = ref.getParent();
            EREntity refChild = ref.getChild();
            // Resolves the base counterpart through baseIds first, then through the
            // DependencyLinkItem pairs in temps. A null result means the entity exists only in the
            // reference root, and the relationship is skipped.
            EREntity baseParent = (EREntity)
                resolveMatchedElement(refParent, baseIds, temps);
            if (baseParent == null) {
                continue;
            }
            EREntity baseChild = (EREntity)
                resolveMatchedElement(refChild, baseIds, temps);
            if (baseChild == null) {
                continue;
            }
            String refType = ((SimpleERRelationship)
                SimpleUmlUtil.getSimpleUml(ref)).getType();
            // Candidate base relationships are reached through the association ends of the matched
            // base parent, so only relationships touching that entity are considered.
            Iterator iterator2 = baseParent.getAssociationEnds().iterator();
            while (iterator2.hasNext()) {
                Object end2 = iterator2.next();
                if (!(end2 instanceof ERRelationshipEnd)) {
                    continue;
                }
                ERRelationshipEnd baseEnd = (ERRelationshipEnd) end2;
                ERRelationship base = (ERRelationship) baseEnd.getAssociation();
                if (refRelatedPaired.contains(base.getId())) {
                    continue;
                }
                String baseType = ((SimpleERRelationship)
                    SimpleUmlUtil.getSimpleUml(base)).getType();
                // Relationship type strings must be equal, so an identifying relationship never
                // pairs with a non-identifying one.
                if (!baseType.equals(refType)) {
                    continue;
                }
                // Compare type for simple relationship
                UAssociationEnd oppositeEnd = SimpleAssociationEnd.getOppositeAssociationEnd(baseEnd);
            	// Identifying and non-identifying relationships must join the same parent and
            	// child entities. Other types only need the far end to be the matched child.
            	// oppositeEnd is the base relationship's end opposite baseEnd, and the reference child
            	// end takes its ID below.
            	if(baseType.equals("Identifying") || baseType.equals("Non-identifying")){
            		if(base.getParent() != baseParent ||
            				base.getChild() != baseChild){
            			continue;
            		}
            	}else{
            		if (oppositeEnd.getType() != baseChild) {
            			continue;
            		}
            	}

                // This Relationship is paired
                transferId(baseIds, refIds, refFlags, ref, base);
                transferId(baseIds, refIds, refFlags, ref.getParentRelationshipEnd(), baseEnd);
                transferId(baseIds, refIds, refFlags, ref.getChildRelationshipEnd(), oppositeEnd);
                // Stops at the first fitting base relationship, so each reference relationship
                // takes the IDs of one base relationship at most.
                refRelatedPaired.add(base.getId());
                break;
            }
        }
        return results;
    }

    /**
     * Gives refPair the ID of basePair. Entries keyed by the old reference ID in both maps are
     * first moved to the new ID, so later lookups by ID still find them. Both IDs are read before
     * setId changes refPair. Example: refId r1 and baseId b1 turn refFlags {r1: x} into {b1: x},
     * and refPair.getId() then returns b1.
     */
    protected void transferId(HashMap baseIds, HashMap refIds, HashMap refFlags, UElement refPair, UElement basePair) {
        String baseId = basePair.getId();
        String refId = refPair.getId();
        if (refIds.containsKey(refId)) {
        	// baseIds is passed in but never changed here; only the reference-side maps are
        	// rekeyed.
        	refIds.put(baseId, refIds.get(refId));
            refIds.remove(refId);
        }
        if (refFlags.containsKey(refId)) {
            refFlags.put(baseId, refFlags.get(refId));
            refFlags.remove(refId);
        }

        refPair.setId(baseId);
    }

    /**
     * Reference relationships whose IDs already have an entry in baseIds count as paired
     * and are left alone.
     */
    private Set collectMatchedRelationshipIds(HashMap baseIds,
                                              EntityRoot refRoot, List temps) {
        Set refRelatedPaired = new HashSet();
        Iterator iterator = refRoot.entityIterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (!(obj instanceof ERRelationship)) {
                continue;
            }
            ERRelationship refR = (ERRelationship) obj;
            if (baseIds.containsKey(refR.getId())) {
                refRelatedPaired.add(refR.getId());
            }
        }
        return refRelatedPaired;
    }

    /**
     * 同じIDを持つ図の対応をとる。
     *
     * @param baseRoot         基点Root
     * @param refRoot          参照Root
     * @param refFlags         変更可否フラグ
     * @param compareDiagrams  図の比較フラグ
     * @param temps            作業用リスト
     */
    private List collectDiagramPairs(EntityRoot baseRoot, EntityRoot refRoot, HashMap refFlags, boolean compareDiagrams, List temps) {
        // Walks the base diagrams and keeps only those isSupportedDiagram rejects, such as
        // statechart and sequence diagrams. These records reach applyStateOrSequenceChange, while
        // supported diagrams are handled by the generic collectors.
        List results = new ArrayList();
        Iterator iterator = baseRoot.entityIterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (!(obj instanceof UDiagram)) {
                continue;
            } else if (isSupportedDiagram((UDiagram) obj)) {
                continue;
            }
            UDiagram baseDiagram = (UDiagram) obj;
            // A null result means the reference root has no counterpart diagram, so no record is
            // made.
            UDiagram refDiagram = (UDiagram)	findPresentedElementInIterator(obj, refRoot.entityIterator());
            if (refDiagram == null) {
                continue;
            }

            // A reference diagram that cannot be changed, or one with matched owners and equal
            // attributes when diagrams are compared, gives a locked record with selected set to
            // true.
            DiffItem pair =	new DiagramChangeRecord(baseDiagram, refDiagram, true, compareDiagrams);
            if (!isChangeable(refDiagram, refFlags) ||
                 sameDiagramOwner(baseDiagram, refDiagram,compareDiagrams,temps)) {
            	pair.setEnabled(false);
                pair.setSelected(true);
            }
            results.add(pair);
        }
        return results;
    }
    /**
     * True only when the version flag is set, the two owning parents are the same by ID or form a
     * pair in temps, and the diagrams' attributes are equal. Example: with compareDiagrams false
     * the answer is always false.
     */
    private boolean sameDiagramOwner(UDiagram baseDiagram, UDiagram refDiagram,boolean compareDiagrams,List temps){
    	SimpleUml baseSim = SimpleUmlUtil.getSimpleUml(baseDiagram);
    	SimpleUml refSim = SimpleUmlUtil.getSimpleUml(refDiagram);
        UModelElement baseParent = ((SimpleDiagram)baseSim).getParent();
        UModelElement refParent = ((SimpleDiagram)refSim).getParent();
        if(compareDiagrams && isMatchedPair(baseParent,refParent,temps) &&
           refDiagram.attributesEqual(baseDiagram))return true;
        return false;
    }

    /**
     * ここで線の対応をとる。<br>
     *
     * @param baseIds          基点の対応表
     * @param refRoot          参照Root
     * @param refFlags         変更可否フラグ
     * @param temps            既に対応付けされたもの
     */
    protected List collectLinkPairs(HashMap baseIds,
                                    EntityRoot refRoot, HashMap refFlags, List temps) {
        // Scans the reference root for relationships, links, note anchors and containment
        // presentations, and makes a record only when the base holds the same ID with different
        // ends.
        List results = new ArrayList();
        Iterator iterator = refRoot.entityIterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            // Association roles that are not connectors are skipped here, the same roles
            // isMergeable turns away.
            if (obj instanceof UAssociationRole &&
                !(obj instanceof UConnector)) {
                continue;
            }
            // A generalization whose subtype is owned by a template parameter belongs to the
            // template machinery, so it gets no record.
            if (obj instanceof UGeneralization) {
                UGeneralizableElement subtype = ((UGeneralization) obj).getSubtype();
                if (subtype instanceof UParameterableElement &&
                    ((UParameterableElement) subtype).getOwningParameter() != null) {
                    continue;
                }
            }
            if (!(obj instanceof URelationship) &&
                !(obj instanceof ULink) && !(obj instanceof INoteAnchorPresentation) && !(obj instanceof IContainmentPresentation)) {
                continue;
            }
            // A null result means the relation exists only in the reference root, which
            // collectUnmatchedReverse reports instead.
            Object baseLink = findMergeTargetObject(obj, baseIds);

            if (baseLink != null && !isEquivalentRelation(obj, baseLink, temps)) {
            	DiffItem pair = new RelationChangeRecord(baseLink, obj, true);
                // A reference relation that cannot be changed gives a locked record with selected
                // set to true.
                if (!isChangeable(obj, refFlags)) {
                    pair.setSelected(true);
                    pair.setEnabled(false);
                }
                results.add(pair);
            }
        }
        return results;
    }

    /**
     * Compares the ends of two relations of the same kind, and returns false for any mix of kinds,
     * which makes the caller record a change. Example: reference generalization Sub to Super
     * against base generalization Sub to Other differs at the supertype, so it gives false.
     */
    private boolean isEquivalentRelation(Object relation1, Object relation2, List temps) {
        boolean result = false;
        if (relation1 instanceof UAssociation &&
            relation2 instanceof UAssociation) {
            UAssociation assoc1 = (UAssociation) relation1;
            UAssociation assoc2 = (UAssociation) relation2;
            // Connection 0 is compared with connection 0 and connection 1 with connection 1, so an
            // association whose ends are listed in the other order counts as changed.
            UModelElement end1 = getEndTarget(assoc1.getConnection(0));
            UModelElement end2 = getEndTarget(assoc1.getConnection(1));
            UModelElement end3 = getEndTarget(assoc2.getConnection(0));
            UModelElement end4 = getEndTarget(assoc2.getConnection(1));
            // ER relationship ends go through isMatchedPair, so entities paired by name also count
            // as the same end. Other associations need equal IDs.
            if (relation1 instanceof ERRelationship &&
                relation2 instanceof ERRelationship) {
                if (isMatchedPair(end1, end3, temps) &&
                    isMatchedPair(end2, end4, temps)) {
                    result = true;
                }
            } else {
                if (end1.equivalentByID(end3) && end2.equivalentByID(end4)) {
                    result = true;
                }
            }
        } else if (relation1 instanceof UDependency &&
            relation2 instanceof UDependency) {
            UDependency depend1 = (UDependency) relation1;
            UDependency depend2 = (UDependency) relation2;
            //		dep1--supplier
            //		/
            //	client
            //	   /
            //	  /
            //	dep2--supplier
            UModelElement end1 = (UModelElement) depend1.getClient().get(0);
            UModelElement end2 = (UModelElement) depend2.getClient().get(0);
            UModelElement end3 = (UModelElement) depend1.getSupplier().get(0);
            UModelElement end4 = (UModelElement) depend2.getSupplier().get(0);
            if (end1.equivalentByID(end2) && end3.equivalentByID(end4)) {
                result = true;
            }
        } else if (relation1 instanceof UGeneralization &&
            relation2 instanceof UGeneralization) {
            UGeneralization gen1 = (UGeneralization) relation1;
            UGeneralization gen2 = (UGeneralization) relation2;
            UModelElement end1 = gen1.getSupertype();
            UModelElement end2 = gen1.getSubtype();
            UModelElement end3 = gen2.getSupertype();
            UModelElement end4 = gen2.getSubtype();
            if (end1.equivalentByID(end3) && end2.equivalentByID(end4)) {
                result = true;
            }
        } else if (relation1 instanceof UExtend &&
            relation2 instanceof UExtend) {
            UExtend extend1 = (UExtend) relation1;
            UExtend extend2 = (UExtend) relation2;
            //		extend1.getBase()--extend1.getExtension()
            //		       (base)
            //		      		|(extension)
            //		extend2.getBase()--extend2.getExtension()
            UModelElement e1 = extend1.getBase();
            UModelElement e2 = extend1.getExtension();
            UModelElement e3 = extend2.getBase();
            UModelElement e4 = extend2.getExtension();
            if (e1.equivalentByID(e3) && e2.equivalentByID(e4)) {
                result = true;
            }
        } else if (relation1 instanceof UInclude &&
            relation2 instanceof UInclude) {
            UInclude include1 = (UInclude) relation1;
            UInclude include2 = (UInclude) relation2;
            //		include1.getBase()--include1.getAddition()
            //			     (base)
            //		      		|(addition)
            //		include2.getBase()--include2.getAddition()
            UModelElement e1 = include1.getBase();
            UModelElement e2 = include1.getAddition();
            UModelElement e3 = include2.getBase();
            UModelElement e4 = include2.getAddition();
            if (e1.equivalentByID(e3) && e2.equivalentByID(e4)) {
                result = true;
            }
        } else if (relation1 instanceof ULink &&
            relation2 instanceof ULink) {
            ULink link1 = (ULink) relation1;
            ULink link2 = (ULink) relation2;
            UInstance e1 = link1.getConnection(0).getInstance();
            UInstance e2 = link1.getConnection(1).getInstance();
            UInstance e3 = link2.getConnection(0).getInstance();
            UInstance e4 = link2.getConnection(1).getInstance();

            // Links are compared in both orders, so swapped connections still count as the same
            // link.
            if ((e1.equivalentByID(e3) && e2.equivalentByID(e4)) ||
                (e1.equivalentByID(e4) && e2.equivalentByID(e3))) {
                result = true;
            }

        } else if (relation1 instanceof INoteAnchorPresentation &&
            relation2 instanceof INoteAnchorPresentation) {
            INoteAnchorPresentation pre1 =
                (INoteAnchorPresentation) relation1;
            INoteAnchorPresentation pre2 =
                (INoteAnchorPresentation) relation2;
            // check note same and element same
            if (isSameElement(pre1.getNotePresentation(),
                              pre2.
                              getNotePresentation()) &&
                isSameElement(pre1.getTargetPresentation(),
                              pre2
                              .getTargetPresentation())) {
                // Note anchors are equal when both the note and the target presentations have
                // equal IDs.
                return true;
            }

        } else if (relation1 instanceof IContainmentPresentation &&
            relation2 instanceof IContainmentPresentation) {
            IContainmentPresentation pre1 =
                (IContainmentPresentation) relation1;
            IContainmentPresentation pre2 =
                (IContainmentPresentation) relation2;
            if (isSameElement(pre1.getParentPresentation(),
                              pre2.getParentPresentation()) &&
                isSameElement(pre1.getChildPresentation(),
                              pre2.getChildPresentation())) {
                return true;
            }
        }else if(relation1 instanceof UTemplateBinding && relation2 instanceof UTemplateBinding){
        	UTemplateBinding b1 = (UTemplateBinding)relation1;
        	UTemplateBinding b2 = (UTemplateBinding)relation2;
        	// Bindings are equal when they bind the same element to the same template, whatever
        	// their substitutions are.
        	if(isSameElement(b1.getSignature().getTemplate(),b2.getSignature().getTemplate()) &&
        	   isSameElement(b1.getBoundElement(),b2.getBoundElement())){
        		return true;
        	}
        }
        return result;
    }

    /**
     * A connector end is identified by its role and any other end by its type.
     */
    private UModelElement getEndTarget(UAssociationEnd anEnd) {
        UModelElement result = null;
        if (anEnd instanceof UConnectorEnd) {
            result = ((UConnectorEnd) anEnd).getRole();
        } else {
            result = anEnd.getType();
        }
        return result;
    }


    /**
     * Compares the names of mergeable model elements other than the model root, constraints and
     * stereotypes with their base counterparts. It also compares the text of text presentations on
     * supported diagrams. Each record is built as NameChangeRecord(base, reference).
     */
    private List collectNameChanges(HashMap baseIds, EntityRoot refRoot, HashMap refFlags) {
        List nameConflict = new ArrayList();
        Iterator iterator = refRoot.entityIterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (obj instanceof UModelElement &&
                isMergeable(obj) &&
                obj != ModelAccess.getModel(refRoot) &&
                !(obj instanceof UConstraint) &&
                !(obj instanceof UStereotype)) {
                UModelElement element = (UModelElement) obj;
                UModelElement base =
                    (UModelElement) findMergeTargetObject(element, baseIds);
                // Only reference elements that can be changed produce name records; text
                // presentations are not checked for that.
                if (base != null &&
                    !element.getNameString().equals(base.getNameString()) &&
                    isChangeable(element, refFlags)) {
                    nameConflict.add(new NameChangeRecord(base, element));
                }
            } else if (obj instanceof ITextPresentation) {
                // Text on unsupported diagrams, or on no diagram, is skipped.
                ITextPresentation pre = (ITextPresentation) obj;
                if (isOffDiagram(pre)) {
                    continue;
                }
                ITextPresentation checkPre = (ITextPresentation)
                    findMergeTargetObject(pre, baseIds);
                if (checkPre == null) {
                    continue;
                }
                String preText = pre.getText();
                String checkPreText = checkPre.getText();
                if (!preText.equals(checkPreText)) {
                	nameConflict.add(new NameChangeRecord(checkPre, pre));
                }
            }
        }
        return nameConflict;
    }

    /**
     * Walks the base root, finds each mergeable element's counterpart through refIds, and records
     * ownerships whose IDs differ. Reference elements on unsupported diagrams are skipped.
     */
    private List collectOwnershipChanges(EntityRoot baseRoot,
                                         EntityRoot refRoot, HashMap refFlags, HashMap refIds, List matchedPairs) {
        List recordPairs = new ArrayList();
        Iterator iterator = baseRoot.entityIterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (!(obj instanceof UModelElement) ||
                !isMergeable(obj)) {
                continue;
            }
            UModelElement baseElement = (UModelElement) obj;
            // Base elements without a reference counterpart are reported by
            // collectPresentationPairs rather than here.
            UModelElement refElement = (UModelElement) findMergeTargetObject(baseElement, refIds);
            if (refElement == null ||
                (refElement instanceof UDiagram &&
                !isSupportedDiagram((UDiagram) refElement))) {
                continue;
            }

            // get if refElements are changeable
            boolean changeable = isChangeable(refElement, refFlags);

            // disregard ownership changes in certain types of elements
            if (!(refElement instanceof UParameter) &&
                !(refElement instanceof UDependency) &&
                !(refElement instanceof UGeneralization) &&
                !(refElement instanceof UInclude) &&
                !(refElement instanceof UExtend) &&
                (!(refElement instanceof UAssociation) ||
                refElement instanceof UAssociationClass ||
                refElement instanceof UAssociationEnd ||
                baseElement instanceof UConstraint ||
                refElement instanceof UStereotype)) {
                UElementOwnership baseOwnership =
                    (UElementOwnership)
                    baseElement.getNamespaceOwnership();
                UElementOwnership refOwnership =
                    (UElementOwnership)
                    refElement.getNamespaceOwnership();

                // Ownerships are compared by ID, so the same element placed under a differently
                // identified ownership counts as moved.
                if (!isSameElement(baseOwnership, refOwnership)) {
                	// A record is made when the base ownership is missing, unless the two
                	// namespaces have the same class and form a matched pair in matchedPairs.
                	if(baseOwnership == null || !isSameNamespaceMatch(baseOwnership.getNamespace(),
                			refOwnership.getNamespace(),matchedPairs)){
	                    DiffItem record = new OwnershipChangeRecord(baseOwnership, refOwnership);
	                    if (!changeable) {
	                    	record.setEnabled(false);
	                        record.setSelected(true);
	                    }
	                    recordPairs.add(record);
                	}
                }
            }
        }
        return recordPairs;
    }

    /**
     * Direction matters: the pair must have baseModElem on its base side and refModElem on its ref
     * side. A null argument or a null list gives false.
     */
    private boolean isSameNamespaceMatch(UModelElement baseModElem, UModelElement refModElem, List matchedPairs){
    	if(baseModElem != null && refModElem != null && matchedPairs != null){
    		// Classes are compared exactly, so a package and a subsystem never count as the same
    		// namespace, even if a pair links them.
    		Class baseCls = baseModElem.getClass();
    		Class refCls = refModElem.getClass();
    		if(!baseCls.equals(refCls)){
    			return false;
    		}
    		Iterator i = matchedPairs.iterator();
    		while (i.hasNext()) {
    			Object obj = i.next();
    			if(obj instanceof DiffItem){
    				DiffItem item = (DiffItem)obj;
		    		if(item.getLeftObject() == baseModElem && item.getRightObject() == refModElem){
		    			return true;
		    		}
    			}
    		}
    	}
    	return false;
    }

    private List collectElementChanges(HashMap baseIds,
                                       EntityRoot refRoot, HashMap refFlags, List temps) {
        // Walks the reference root and records property differences against base counterparts. The
        // model root is compared by profile, font and profile tagged values. Mergeable elements,
        // other than ownerships, constraints, stereotypes, parameters and orphan comments, are
        // compared by attributes. Presentations on supported diagrams are compared the same way.
        List elementChanges = new ArrayList();
        Iterator iterator = refRoot.entityIterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (obj instanceof UDiagram &&
                !isSupportedDiagram((UDiagram) obj)) {
                continue;
            } else if (obj == ModelAccess.getModel(refRoot)) {
                UModel refModel = (UModel) obj;
                UModel baseModel = (UModel)
                    findMergeTargetObject(refModel, baseIds);
                // The model root always gets its own check and always continues here, so it never
                // reaches the generic attribute comparison below.
                if (!haveSameProfile(baseModel, refModel) ||
                    !haveSameFont(baseModel, refModel) ||
                    !haveSameProfileTags(baseModel, refModel)) {
                    elementChanges.add(new PropertyChangeRecord(baseModel, refModel));
                }
                continue;
            } else if (obj instanceof UElement &&
                isMergeable(obj) &&
                !(obj instanceof UElementOwnership) &&
                !(obj instanceof UConstraint)&&
                !(obj instanceof UStereotype)&&
                !(obj instanceof UParameter)) {
            	UElement refCheck = (UElement)obj;
            	// A comment shown only on an unsupported diagram is not merged as an element.
            	if(isOrphanComment(refCheck))continue;
            	UElement baseCheck =
                    (UElement) findMergeTargetObject(refCheck, baseIds);
                if (baseCheck == null) {
                    continue;
                }
                if (!sameAttributes(refCheck, baseCheck) &&
                    isChangeable(refCheck, refFlags)) {
                    DiffItem pair = new PropertyChangeRecord(baseCheck, refCheck);
                    // A record involving a special dependency is disabled but keeps its selection,
                    // unlike the locked records elsewhere, which are also selected.
                    if (isSpecialDependency(baseCheck) ||
                        isSpecialDependency(refCheck)) {
                        pair.setEnabled(false);
                    }
                    elementChanges.add(pair);
                }
            } else if (obj instanceof UPresentation) {
                UPresentation refPre = (UPresentation) obj;
                if (isOffDiagram(refPre)) {
                    continue;
                }
                Object base = findMergeTargetObject(refPre, baseIds);
                if (base != null &&
                    !(base instanceof UPresentation)) {
                    System.out.println("ng");
                }

                UPresentation checkPre = (UPresentation)
                    findMergeTargetObject(refPre, baseIds);
                if (checkPre == null) {
                    continue;
                }
                // Only presentations that can be changed produce records.
                if (!checkPre.attributesEqual(refPre) &&
                    isChangeable(refPre, refFlags)) {
                    elementChanges.add(new PropertyChangeRecord(checkPre, refPre));
                }
            }
        }
        return elementChanges;
    }

	/**
	 * The profile tags must be equal in number. Each base tag is then looked up on the reference
	 * model by its tag name and compared by value. Example: two tags on each side with one value
	 * differing gives false.
	 */
	private boolean haveSameProfileTags(UModel baseModel, UModel refModel) {
		List baseTags = getProfileTaggedValues(baseModel);
		List refTags = getProfileTaggedValues(refModel);

		if(baseTags.size() != refTags.size()){
			return false;
		}
		for(int i=0;i<baseTags.size();i++){
			UTaggedValue baseTag = (UTaggedValue)baseTags.get(i);
			// The lookup asks the whole reference model by name, not only its profile tags, which
			// is why the counts are compared first.
			UTaggedValue refTag = refModel.getTaggedValue(baseTag.getTag().getName());
			if (refTag == null ||
					!refTag.getValue().equals(baseTag.getValue())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Keeps the tagged values whose tag name starts with the profile prefix string, so other
	 * tagged values never affect the profile comparison.
	 */
	private List getProfileTaggedValues(UModel model) {
		List list = new ArrayList();
		List tags = model.getTaggedValue();
		for(Iterator it = tags.iterator();it.hasNext();){
			UTaggedValue tag = (UTaggedValue)it.next();
			if(tag.getTag().getName().startsWith("jude.profile."))
				list.add(tag);
		}
		return list;
	}

	/**
	 * Compares the model-wide fonts with JFont.equals; any difference produces the root record
	 * that applyFontChange later reads.
	 */
	private boolean haveSameFont(UModel baseModel, UModel refModel) {
		return FontUtils.getFont(baseModel).equals(FontUtils.getFont(refModel));
	}

    /**
     * 属性が同じかどうかを判断する。
     *
     * @param refEle  Refの要素
     * @param baseEle Baseの要素
     *
     * @return 同じ属性のときtrue、異なる属性のときfalseを返す。
     */
    protected boolean sameAttributes(UElement refEle, UElement baseEle) {
        // Identical references count as equal without calling attributesEqual. A null base gives
        // false, and the comparison runs on the base with the reference as argument.
        boolean result = true;
        if (refEle == baseEle) {
            result = true;
        } else {
            if (baseEle == null) {
                return false;
            }
            result = baseEle.attributesEqual(refEle);
        }
        return result;
    }

    /**
     * プロファイルのステレオタイプ定義を比較する。
     *
     * @param base Base
     * @param ref  Ref
     *
     * @return true or false
     */
    private boolean haveSameProfile(UModel base, UModel ref) {
    	// Two missing profiles count as equal and one missing profile as different. Otherwise the
    	// stereotype definitions must be equal in number, and each reference definition must equal
    	// the base definition with the same UUID. A UUID the base lacks yields a null baseDef,
    	// which equals never matches.
    	UMLProfile baseProfile = getProfile(base);
    	UMLProfile refProfile = getProfile(ref);

        if (baseProfile == null &&
            refProfile == null) {
            return true;
        } else if (baseProfile == null ||
            refProfile == null) {
            return false;
        }

        if (baseProfile.getAllStereotypeDefinitions().size() !=
            refProfile.getAllStereotypeDefinitions().size()) {
            return false;
        }

        Iterator defIterator = refProfile.getAllStereotypeDefinitions().iterator();
        while (defIterator.hasNext()) {
            StereotypeDefinition refDef = (StereotypeDefinition) defIterator.next();
            StereotypeDefinition baseDef = baseProfile.getStereotypeDefinition(refDef.getUuid());
            if (!refDef.equals(baseDef)) {
                return false;
            }
        }
        return true;
    }


    /**
     * 基点にだけ存在する要素をRelatedPresentationSetとする。
     *
     * @param baseRoot         基点Root
     * @param refRoot          参照Root
     * @param baseFlags        変更可否フラグ
     * @param refFlags         参照点の変更可否フラグ
     * @param refIds           参照点の対応表
     * @param pairs            対応付けされた要素
     *
     * @return リストを返す。
     */
    protected List collectPresentationPairs(EntityRoot baseRoot, EntityRoot refRoot,
                                            HashMap baseFlags, HashMap refFlags, HashMap refIds, List pairs) {
        List results = new ArrayList();
        Collection nonPresented = collectUnmatchedElements(baseRoot, refRoot, baseFlags, refFlags, refIds);
        // see if we have previously matched elements
        Set paired = collectPairedElements(pairs);
        Iterator iterator = nonPresented.iterator();
        while (iterator.hasNext()) {
            Object target = iterator.next();
            if (target instanceof UElement) {
                // Only UElements are checked against the pairs. Presentations are always reported.
                if (paired.contains(target)) {
                    continue;
                }
            }
            RelatedPresentationSet pair = new RelatedPresentationSet(target, null);
            // UPresentation の場合は、Diagramもsupportedであるときに対象とする
            Object diagram = target instanceof IUPresentation
 ?
                ((IUPresentation) target).
                getDiagram() : target;
            // The lock depends on the presentation's diagram, or on the element itself when it is
            // not a presentation. A locked record is selected, and applyPresentationChange keeps a
            // selected base-only item.
            if (!isChangeable(diagram, baseFlags) ||
                isSpecialDependency(target)) {
                pair.setSelected(true);
                pair.setEnabled(false);
            }
            results.add(pair);
        }
        return results;
    }

    /**
     * Gathers both sides of every DiffItem, skipping nulls and anything that is not a DiffItem.
     */
    private Set collectPairedElements(List temps) {
        Set paired = new HashSet();
        Iterator items = temps.iterator();
        while (items.hasNext()) {
        	Object obj = items.next();
            if (!(obj instanceof DiffItem)) {
                continue;
            }
            DiffItem entry = (DiffItem) obj;
            Object baseObject = entry.getLeftObject();
            if (baseObject != null) {
                paired.add(baseObject);
            }
            Object refObject = entry.getRightObject();
            if (refObject != null) {
                paired.add(refObject);
            }            
        }
        return paired;
    }

    /**
     * Returns the elements and presentations of baseRoot that have no counterpart in refIds.
     * Left out are: presentations on an unsupported diagram or on none; instance, link, note and
     * frame presentations; the model root; states listed by getStateElements; orphan comments;
     * parameters, constraints, stereotypes and ownerships; and built-in ER data types. The result
     * is a set, so duplicates collapse.
     */
    private Collection collectUnmatchedElements(EntityRoot baseRoot, EntityRoot refRoot, HashMap baseFlags, HashMap refFlags, HashMap refIds) {
        // States listed by ModelAccess.getStateElements are left out of the result.
        Collection baseStates = ModelAccess.getStateElements(baseRoot);
        Collection nonPresented = new HashSet();
        Iterator iterator = baseRoot.entityIterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (obj instanceof IUPresentation) {
                // Have a non-empty diagram, neither an instance presentation nor a link presentation
                if (isOffDiagram((IUPresentation) obj) ||
                    obj instanceof IInstancePresentation ||
                    obj instanceof ILinkPresentation ||
                    obj instanceof INotePresentation ||
                	obj instanceof IFramePresentation) {
                    continue;
                } else if (nonPresented.contains(obj) ||
                     findMergeTargetObject(obj, refIds) != null) {
                    continue;
                }
                nonPresented.add(obj);
            } else if (obj instanceof UElement &&
                isMergeable(obj) &&
                !(obj instanceof UElementOwnership) &&
                !(obj instanceof UParameter) &&
                !(obj instanceof UConstraint)&&
                !(obj instanceof UStereotype)) {
                // The model root is never reported as existing on one side only.
                if (ModelAccess.getModel(baseRoot) == obj) {
                    continue;
                } else if (obj instanceof UState &&
                    baseStates.contains(obj)) {
                    continue;
                } else if (isOrphanComment((UElement) obj)) {
                    continue;
                } else if (obj instanceof UClassifier &&
                    DiagramRules.isBuiltInCandidate((UClassifier) obj) &&
                    ERUtilities.
                    isBuiltInDataType(((UClassifier) obj).getNameString())) {
                    continue;
                } else if (nonPresented.contains(obj) ||
                    findMergeTargetObject(obj, refIds) != null) {
                    // obj already exists in latest
                    continue;
                }
                nonPresented.add(obj);
            }
        }
        return nonPresented;
    }

    /**
     * A comment with no presentations is not treated as orphaned. Otherwise only its first
     * presentation decides, by whether that presentation's diagram is supported.
     */
    private boolean isOrphanComment(UElement obj) {
        if (!(obj instanceof UComment)) {
            return false;
        }
        List presentations = ((UModelElement) obj).getPresentations();
        if ((presentations == null) ||
            (presentations.isEmpty())) {
            return false;
        }
        // The element is cast straight to UModelElement, so this relies on UComment being a model
        // element.
        return isOffDiagram((IUPresentation) presentations.get(0));
    }

    /**
     * A presentation with no diagram counts as off-diagram, because isSupportedDiagram is false
     * for null.
     */
    private boolean isOffDiagram(IUPresentation pre) {
        return !isSupportedDiagram(pre.getDiagram());
    }

    /**
     * Interaction, statechart, mind map and matrix diagrams are handled outside the generic
     * collectors, and a null diagram is unsupported.
     */
    private boolean isSupportedDiagram(UDiagram diagram) {
        return diagram != null &&
            !(diagram instanceof UInteractionDiagram) &&
            !(diagram instanceof UStateChartDiagram) &&
            !(diagram instanceof UMindMapDiagram) && !(diagram instanceof UMatrixDiagram);
    }


    /**
     * スコープの中に入っているかどうかを判断する。
     *
     * @param baseRoot  基点Root
     * @param refRoot   参照Root
     * @param baseModel 基点のパッケージ一覧
     * @param refModel  参照のパッケージ一覧
     * @param refMoved  対応表
     * @param pairs     スコープのID一覧
     * @param element   参照する要素
     *
     * @return スコープにある場合はtrue、スコープにない場合はfalseを返す。
     */
    private boolean isElementInScope(EntityRoot baseRoot, EntityRoot refRoot, List baseModel, List refModel, HashMap refMoved, List pairs, UElement element) {
        // Tries the element's own scope first. Failing that, it walks up the namespace chain to
        // the nearest owner that refMoved maps, and judges scope by that counterpart in the
        // reference root.
        boolean result = isInScope(element, pairs, baseRoot, baseModel);
        // also check against the nearest matched owner
        if (!result) {
        	UElement owner = null;
            // A diagram starts the walk at itself, so a diagram that refMoved maps is judged by
            // its own counterpart.
            if (element instanceof UDiagram) {
                owner = element;
            } else {
                owner = element.getXMINamespace();
            }
            UElement oldElement = (UElement) findMergeTargetObject(owner, refMoved);
            // Climbs one namespace at a time until an owner has a counterpart or the chain ends.
            while (owner != null && oldElement == null) {
                owner = owner.getXMINamespace();
                oldElement = (UElement) findMergeTargetObject(owner, refMoved);
            }
            // A package counterpart is in scope only when its own ID is listed. Any other
            // counterpart goes through isInScope against the reference packages.
            if (oldElement != null) {
                if (oldElement instanceof UPackage) {
                    result = pairs.contains(((UPackage) oldElement).getId());
                } else {
                    result = isInScope(
                        oldElement, pairs, refRoot, refModel);
                }
            }
        }
        return result;
    }

    /**
     * Behavioural, template and ER relationship end elements are turned away here, and so are
     * plain instances other than objects, component instances and node instances. Objects that are
     * not model elements at all count as mergeable.
     */
    protected boolean isMergeable(Object obj) {
    	if (	obj instanceof UParameter ||
					obj instanceof UTaggedValue ||
					obj instanceof UAction ||
					obj instanceof UClassifierInState ||
					obj instanceof UGuard ||
					obj instanceof UEvent ||
					obj instanceof UArgument ||
					obj instanceof UClassifierRole ||
					obj instanceof UMessage ||
					obj instanceof ERRelationshipEnd ||
					(obj instanceof UAssociationRole && !(obj instanceof UConnector)) ||
					(obj instanceof UAssociationEndRole && !(obj instanceof UConnectorEnd)) ||
					obj instanceof UCollaboration ||
					obj instanceof UStateVertex  ||
					obj instanceof UStateMachine ||
					obj instanceof UPartition    ||
					obj instanceof UAttributeLink ||
					(obj instanceof UInstance &&
						!(obj instanceof UObject ||
							obj instanceof UComponentInstance ||
							obj instanceof UNodeInstance))||
					obj instanceof UTransition||
					obj instanceof UInteraction ||
					obj instanceof UInteractionFragment ||
					obj instanceof UTemplateSignature ||
        		    obj instanceof UTemplateParameter) {
    		return false;
    	}
    	// A model is mergeable only when nested in a namespace, so the root model itself is not.
    	if (obj instanceof UModel) {
    		return ((UModel)obj).getNamespace() != null;
    	}
    	if (obj instanceof UClassifier && ((UClassifier)obj).getOwningParameter() != null) {
    		return false;
    	}
    	// A generalization follows its subtype. Example: a generalization from a template-owned
    	// classifier is not mergeable because that classifier is not.
    	if (obj instanceof UGeneralization) {
    		return isMergeable(((UGeneralization)obj).getSubtype());
    	}
    	return true;
    }

    /**
     * Mirrors collectPresentationPairs with the roots, flag maps and ID map reversed, so the
     * records list items that exist only in the reference root.
     */
    private List collectUnmatchedReverse(EntityRoot baseRoot,
                                         EntityRoot refRoot, HashMap baseFlags, HashMap refFlags, HashMap baseIds, List pairs) {
        List newElements = new ArrayList();
        Collection nonPresented = collectUnmatchedElements(refRoot, baseRoot, refFlags, baseFlags, baseIds);
        // see if we have previously matched elements
        Set paired = collectPairedElements(pairs);
        Iterator iterator = nonPresented.iterator();
        while (iterator.hasNext()) {
            Object target = iterator.next();
            if (target instanceof UElement) {
                if (paired.contains(target)) {
                    continue;
                }
            }
            // The reference-only item goes on the right side, with the constructor's extra flag
            // set to true.
            RelatedPresentationSet pair = new RelatedPresentationSet(null, target, true);
        	// UPresentation の場合は、Diagramもsupportedであるときに対象とする
            Object diagram = target instanceof IUPresentation ?
                ((IUPresentation) target).getDiagram() : target;
            // A locked record is left unselected here, while the base-only collector selects its
            // locked records. In applyPresentationChange both settings leave the item where it is.
            if (!isChangeable(diagram, refFlags) ||
                isSpecialDependency(target)) {
                pair.setSelected(false);
                pair.setEnabled(false);
            }
            newElements.add(pair);
        }
        return newElements;
    }

    /**
     * Elements match when isSameElement holds, or when a DependencyLinkItem in temps pairs them in
     * either order. The pair check compares by reference identity.
     */
    protected boolean isMatchedPair(Object obj1, Object obj2, List temps) {
        if (isSameElement(obj1, obj2)) {
            return true;
        }
        for (Iterator i = temps.iterator(); i.hasNext();) {
            Object obj = i.next();
            if (!(obj instanceof DependencyLinkItem)) {
                continue;
            }
            DependencyLinkItem entry = (DependencyLinkItem) obj;
            if ((entry.getLeftObject() == obj1 && entry.getRightObject() == obj2) ||
                (entry.getLeftObject() == obj2 && entry.getRightObject() == obj1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean isSameElement(Object obj1, Object obj2) {
        // UElements compare by equivalentByID and presentations by equal getId strings.
        if (obj1 instanceof UElement &&
            obj2 instanceof UElement) {
            return ((UElement) obj1).equivalentByID((UElement) obj2);
        } else if (obj1 instanceof IUPresentation &&
            obj2 instanceof IUPresentation) {
            return ((IUPresentation) obj1).
                getId().equals(((IUPresentation) obj2).getId());
        }
        // Anything else, including two nulls, compares by identity.
        return obj1 == obj2;
    }

    @Override
    protected List applyChanges(EntityStore project, EntityRoot refRoot,
                                List mergeTargetList) {
        List additionalActions = new ArrayList();
        // A null or empty list applies nothing and returns an empty list.
        if (mergeTargetList == null ||
            mergeTargetList.isEmpty()) {
            return additionalActions;
        }

        // The font runs before the records, and on its own path, because it is applied model-wide
        // through a command rather than per element.
        applyFontChange(mergeTargetList, project, refRoot);

        // Each record is dispatched by its class, so adding a record type needs a branch here and
        // possibly in applyRelationshipDeletions.
        Iterator iterator = mergeTargetList.iterator();
        while (iterator.hasNext()) {
        	Object obj = iterator.next();
            if (obj instanceof NameChangeRecord) {
            	applyModelElementChange(project, refRoot, (DiffItem) obj);
            } else if (obj instanceof PropertyChangeRecord) {
                additionalActions.addAll(
                	applyChangeRecord(project, refRoot, (DiffItem) obj, mergeTargetList));
            } else if (obj instanceof OwnershipChangeRecord) {
            	DiffItem record = (DiffItem) obj;
                if (canApplyOwnership(mergeTargetList, record)) {
	                applyOwnershipChange(project, refRoot, record, mergeTargetList);
                }
            } else if (obj instanceof RelatedPresentationSet) {
            	applyPresentationChange(project, refRoot, (DiffItem) obj,
                		mergeTargetList);
            } else if (obj instanceof DiagramChangeRecord) {
            	applyStateOrSequenceChange(
            		project, refRoot, (DiagramChangeRecord) obj, mergeTargetList);
            } else if (obj instanceof LinkItemPair) {
            	// nothing to apply
            } else if (obj instanceof RelationChangeRecord) {
            	applyElementDeletion(project, refRoot, (DiffItem) obj,
                		mergeTargetList);
            } else if (obj instanceof DependencyLinkItem) {
            	applyMatchedPair(project, refRoot, (DiffItem) obj);
            }
        }
        // Runs after every record has been applied, so the loop check sees both hierarchies in
        // their merged state.
        applyRelationshipDeletions(project, refRoot, mergeTargetList);
        return additionalActions;
    }

	private void applyFontChange(List mergeTargetList, EntityStore project,
			EntityRoot refRoot) {
		// The current model of the store stands for base here, and the records built by
		// collectElementChanges must hold this same instance on the left for the identity test
		// below to find them.
		UModel base = ModelAccess.getStoreModel(project);
		UModel ref = ModelAccess.getModel(refRoot);

    	JFont baseFont = FontUtils.getFont(base);
    	JFont refFont = FontUtils.getFont(ref);

    	// Equal fonts need no command, even if the user selected the root record.
    	if(baseFont.equals(refFont)) return;

    	for(int i=0;i<mergeTargetList.size();i++){
    		DiffItem item = (DiffItem)mergeTargetList.get(i);
    		if(item instanceof PropertyChangeRecord){
    			// Only the PropertyChangeRecord of the two model roots carries the font choice;
    			// records for other elements are ignored.
    			if(item.getLeftObject() == base && item.getRightObject() == ref){
    				JFont newFont;
    				// A selected record means the base font wins and is written to the reference
    				// side. Otherwise the reference font is written to the current root.
    				if( item.isSelected() == true ){
    					newFont = baseFont;
    				}
    				else{
    					newFont = refFont;
    				}
			    	EntityRoot currentRoot = project.getCurrentRoot();
		    		// For a selected record the store's current root is switched to refRoot while
		    		// the command runs, and restored after it.
		    		if( item.isSelected() == true )
		    			project.setCurrentRoot(refRoot);

			    	SetFontCommand cmd = new SetFontCommand();
			    	cmd.setApplyToAll(true);
					cmd.setFont(newFont);
					cmd.setEntityStore(project);
					// Runs as a non-undoable command through CommandRunner, applied to every
					// element by setApplyToAll.
					cmd.setUndoable(false);
					CommandRunner.getInstance().execute(cmd);

			    	if( item.isSelected() == true )
			    		project.setCurrentRoot(currentRoot);
			    	// Only the first matching record is applied.
			    	break;
    			}
    		}
    	}
	}

    private void applyRelationshipDeletions(EntityStore project,
				EntityRoot refRoot,
				List mergeTargetList){

    	// Builds element maps of both roots so that each relation's ends can be looked up on the
    	// other side.
    	HashMap baseMap = ModelAccess.getElementMap(project.getCurrentRoot());
		HashMap refMap = ModelAccess.getElementMap(refRoot);
		for(Iterator i = mergeTargetList.iterator();
			i.hasNext();){
			DiffItem pair = (DiffItem) i.next();
			if (pair instanceof RelationChangeRecord ||
				pair instanceof RelatedPresentationSet){
				// Only generalizations, usages, identifying ER relationships and template bindings
				// can close a hierarchy loop, so other relations are left to their own records.
				if (isRelationshipLike(pair.getLeftObject())) {
					URelationship relation = (URelationship) pair.getLeftObject();
					if (project.containsEntity(relation)) {
						// remove relationships that would form a loop
						if (isLoopingRelation(refMap, relation, mergeTargetList)) {
							removeObject(project, relation);
						}
					}
				}
				else if (isRelationshipLike(pair.getRightObject())) {
					URelationship relation = (URelationship) pair.getRightObject();
					if (refRoot.contains(relation)) {
						// A reference-side relation is checked against the base map and removed
						// with the current root switched to refRoot.
						if (isLoopingRelation(baseMap, relation, mergeTargetList)) {
							EntityRoot currentRoot = project.getCurrentRoot();
							project.setCurrentRoot(refRoot);
							removeObject(project, relation);
							project.setCurrentRoot(currentRoot);
						}
					}
				}
			}
		}
    }

    /**
     * True for generalizations, usages, template bindings and identifying ER relationships.
     * Non-identifying ER relationships give false.
     */
    private boolean isRelationshipLike(Object object) {
        if (object instanceof UGeneralization ||
            object instanceof UUsage) {
        	return true;
        } else if (object instanceof ERRelationship) {
        	ERRelationship relationship = (ERRelationship) object;
            if (relationship.isIdentifying()) {
                return true;
            }
        } else if(object instanceof UTemplateBinding){
        	return true;
        }
        return false;
    }

    private void applyNoChange(EntityStore project, EntityRoot latest,
			DiffItem obj) {
    }

	/**
	 * Removes an item that exists on one side only, as its selection says. A base-only item is
	 * removed when unselected. A reference-only item is removed from the reference root when
	 * selected.
	 */
	private void applyPresentationChange(EntityStore project, EntityRoot latest,
				DiffItem obj,
				List mergeTargetList) {
		// RelatedPresentationSet
		Object baseObject = obj.getLeftObject();
		Object refObject = obj.getRightObject();
		// Special dependencies are never removed here, whatever the selection.
		if(isSpecialDependency(baseObject) ||
		   isSpecialDependency(refObject)){
			return;
		}
		// A selected base-only item, and an unselected reference-only item, stay where they are.
		if (baseObject != null && refObject == null) {
			if (!obj.isSelected()) {
				removeObject(project, baseObject);
			}
		} else if (baseObject == null && refObject != null) {
			// The current root is switched to the reference root for the removal and restored
			// after it.
			if (obj.isSelected()) {
				EntityRoot currentRoot = project.getCurrentRoot();
				project.setCurrentRoot(latest);
				removeObject(project, refObject);
				project.setCurrentRoot(currentRoot);
			}
		}
	}

	/**
	 * Delegates to DiagramRules, and anything that is not a UDependency gives false.
	 */
	private boolean isSpecialDependency(Object object) {
		return object instanceof UDependency &&
			DiagramRules.isSpecialDependency((UDependency) object);

	}


	/**
	 * Maps the relation's subtype side to the other root. Then, for each ancestor of that subtype
	 * in its own root, it maps the ancestor too and asks isLoop of the two mapped elements. A
	 * subtype with no counterpart on the other side can never close a loop, so it gives false.
	 */
	private boolean isLoopingRelation(HashMap latestToversion,
			URelationship relation,
			List mergeTargetList){
		UGeneralizableElement parent1 = getSubtypeSide(relation);
		UGeneralizableElement fixedParent1 = (UGeneralizableElement)
		  	resolveMatchedElement(parent1, latestToversion, mergeTargetList);
		if (fixedParent1 == null) {
			return false;
		}
		// check against all ancestors of the subtype
		Collection parents = collectAncestors(parent1);
		for (Iterator j = parents.iterator(); j.hasNext();) {
		   	Object obj = j.next();
			if (!(obj instanceof UGeneralizableElement)) {
				continue;
			}
			UGeneralizableElement parent2 =
		    (UGeneralizableElement) obj;
			UGeneralizableElement fixedParent2 = (UGeneralizableElement)
				resolveMatchedElement(parent2, latestToversion, mergeTargetList);
			if (fixedParent2 != null) {
				// Returns at the first mapped ancestor for which isLoop holds; ancestors without a
				// counterpart are skipped.
				if(fixedParent1.isLoop(fixedParent2)){
					return true;
				}
			}
		}
		return false;
	}
	private Collection collectAncestors(
			UGeneralizableElement subType){
		// Gathers ancestors transitively and returns them as a set, so an ancestor reached along
		// several paths appears once.
		Collection result = new HashSet();
		// Templates that bind this element count as ancestors.
		if (subType instanceof UTemplateableElement) {
			List bindings = ((UTemplateableElement)subType).getTemplateBinding();
			for (Iterator i = bindings.iterator(); i.hasNext();) {
				UTemplateBinding b = (UTemplateBinding) i.next();
				UTemplateableElement template = b.getSignature().getTemplate();
				if (template instanceof UGeneralizableElement) {
					result.add(template);
					result.addAll(collectAncestors((UGeneralizableElement) template));
				}
			}
		}
		// Generalization supertypes count as ancestors.
		List generals = subType.getGeneralizations();
		for (Iterator i = generals.iterator(); i.hasNext();) {
			UGeneralization g = (UGeneralization) i.next();
			UGeneralizableElement parent = getSupertypeSide(g);
			result.add(parent);
			result.addAll(collectAncestors(parent));
		}
		// Only usages among the client dependencies count, through their first supplier.
		List depends = subType.getClientDependencys();
		for (Iterator i = depends.iterator(); i.hasNext();) {
			UDependency dependency = (UDependency) i.next();
			if (dependency instanceof UUsage) {
				UGeneralizableElement parent = getSupertypeSide(dependency);
				result.add(parent);
				result.addAll(collectAncestors(parent));
			}
		}
		// For an ER entity, the parents of identifying relationships in which it is the child
		// count as ancestors.
		if (subType instanceof EREntity) {
			List relations = ((EREntity) subType).getAssociationEnds();
			for (Iterator i = relations.iterator(); i.hasNext();) {
				ERRelationshipEnd end = (ERRelationshipEnd) i.next();
				ERRelationship relationship = (ERRelationship) end.getAssociation();
				// identifying relationships on the child side only
				if (relationship.isIdentifying() &&
						end == relationship.getChildRelationshipEnd()) {
					result.add(relationship.getParent());
					result.addAll(collectAncestors(relationship.getParent()));
				}
			}
		}
		return result;
	}
	private Object resolveMatchedElement(UGeneralizableElement refElement,
			HashMap latestToversion,
			List mergeTargetList){
		// The ID map is tried first. Only when it has no entry are the DependencyLinkItem pairs
		// searched.
		Object result = findMergeTargetObject(refElement, latestToversion);
		if (result != null) {
			return result;
		}
		for(Iterator i=mergeTargetList.iterator();
			i.hasNext();){
			Object obj = i.next();
			if (!(obj instanceof DependencyLinkItem)) {
				continue;
			}
			DependencyLinkItem matchedPair = (DependencyLinkItem) obj;
			Object refMatch = matchedPair.getLeftObject();
			Object esmMatch = matchedPair.getRightObject();
			// A pair matches on either side by reference identity, and the first match returns the
			// other side.
			if (refMatch == refElement) {
				return esmMatch;
			}
			if (esmMatch == refElement) {
				return refMatch;
			}
		}
		return null;
	}
	/**
	 * A usage gives its first supplier, cast to UGeneralizableElement, and an ER relationship
	 * gives its parent. Any other relation gives null.
	 */
	private UGeneralizableElement getSupertypeSide(URelationship relation) {
		UGeneralizableElement result = null;
		if (relation instanceof UGeneralization) {
			UGeneralization g = (UGeneralization) relation;
			result = g.getSupertype();
		} else if (relation instanceof UUsage) {
			UUsage usage = (UUsage) relation;
			result = (UGeneralizableElement) usage.getSupplier().get(0);
		} else if (relation instanceof ERRelationship) {
			ERRelationship relationship = (ERRelationship) relation;
			result = relationship.getParent();
		}
		return result;
	}
	/**
	 * A usage gives its first client only when it is generalizable. A template binding gives its
	 * bound element, and an ER relationship its child.
	 */
	private UGeneralizableElement getSubtypeSide(URelationship relation) {
		UGeneralizableElement result = null;
		if (relation instanceof UGeneralization) {
			UGeneralization g = (UGeneralization) relation;
			result = g.getSubtype();
		} else if (relation instanceof UUsage) {
			UUsage usage = (UUsage) relation;
			Object obj = usage.getClient().get(0);
			if (obj instanceof UGeneralizableElement) {
				result = (UGeneralizableElement) obj;
			}
		} else if (relation instanceof ERRelationship) {
			ERRelationship relationship = (ERRelationship) relation;
			result = relationship.getChild();
		} else if (relation instanceof UTemplateBinding) {
			UTemplateBinding b = (UTemplateBinding) relation;
			result = (UGeneralizableElement) b.getBoundElement();
		}
    	return result;
	}

	protected void applyMatchedPair(EntityStore project,
			EntityRoot latest,
			DiffItem obj) {
		// The left object is the base element and the right object is the reference element, as
		// matchChildren builds the pair.
		UElement baseElement = (UElement) obj.getLeftObject();
		UElement refElement = (UElement) obj.getRightObject();

		if(obj instanceof DependencyLinkItem) {
			if (isMergeable(obj)){
				// A selected pair removes the reference element with the current root switched to
				// the reference root. An unselected pair removes the base element.
				if (obj.isSelected()) {
					EntityRoot currentRoot = project.getCurrentRoot();
					project.setCurrentRoot(latest);
					SimpleUml sim = SimpleUmlUtil.getSimpleUml(refElement);
					if (sim != null) {
						sim.remove();
					}
					project.setCurrentRoot(currentRoot);
				} else {
					// A missing wrapper means there is nothing to remove.
					SimpleUml sim = SimpleUmlUtil.getSimpleUml(baseElement);
					if (sim != null) {
						sim.remove();
					}
				}
			} else {
				applyNoChange(project, latest, obj);
				applyDiagramRemoval(project, latest, obj);

				if (baseElement instanceof UTemplateableElement &&
						refElement instanceof UTemplateableElement) {
					applyTemplateChange(
						project, latest, obj.isSelected(),
						(UTemplateableElement) baseElement,
						(UTemplateableElement) refElement);
				} else if (baseElement instanceof ERIndex &&
						refElement instanceof ERIndex) {
					applyIndexChange(project, latest, obj, baseElement, refElement);
				}
			}
		}
	}

	/**
	 * Removes only the frame presentation of the diagram on the losing side. For a selected record
	 * that is the reference diagram, edited with the current root switched.
	 */
	private void applyDiagramRemoval(EntityStore project, EntityRoot latest,
			DiffItem obj) {
		Object baseObject = obj.getLeftObject();
		Object esmObject = obj.getRightObject();
		if (!(baseObject instanceof UDiagram &&
			esmObject instanceof UDiagram)) {
			return;
		}
		UDiagram baseDiagram = (UDiagram) baseObject;
		UDiagram refDiagram = (UDiagram) esmObject;
		UDiagram diagram;
		// The side chosen here is the one whose frame is removed.
		if (obj.isSelected()) {
			diagram = refDiagram;
		} else {
			diagram = baseDiagram;
		}
		IFramePresentation frame = SimpleDiagram.getFramePresentation(diagram);
		if (frame == null) {
			return;
		}
		EntityRoot currentRoot = project.getCurrentRoot();
		// The current root is switched only when the reference diagram is edited.
		if (obj.isSelected()) {
			project.setCurrentRoot(latest);
		}
		SimpleDiagram simpleDiagram = (SimpleDiagram) SimpleUmlUtil.getSimpleUml(diagram);
		simpleDiagram.removePresentation(frame);
		if (obj.isSelected()) {
			project.setCurrentRoot(currentRoot);
		}
	}

	private void applyElementDeletion(EntityStore project, EntityRoot latest,
			DiffItem obj,
			List mergeTargetList) {

		// Resolves a changed relation by removing the losing copy. Before that, it merges each end
		// element of the relation with its counterpart as an attribute record says.
		Object esm = obj.getLeftObject();
		Object esmjm = obj.getRightObject();

		// Note anchors and containment presentations are only deleted, because they have no
		// connected elements to merge.
		if (esm instanceof INoteAnchorPresentation ||
				esm instanceof IContainmentPresentation) {

			if (obj.isSelected()) {
				EntityRoot currentRoot = project.getCurrentRoot();
				project.setCurrentRoot(latest);
				deletePresentation(project, esmjm);
				project.setCurrentRoot(currentRoot);
			} else {
				deletePresentation(project, esm);
			}
		} else {

			// Each list holds the relation first and then its connections, and the loop below
			// pairs each base item with its equivalent among the reference items.
			List esms = collectConnectedElements(esm);
			List esmjms = collectConnectedElements(esmjm);


			for (int i = 0; i < esms.size(); i++) {
				UModelElement esmE = (UModelElement) esms.get(i);
				if (!project.containsEntity(esmE)) {
					continue;
				}
				// findEquivalentIn picks the reference item that corresponds to this base item,
				// and a result not held by the reference root is skipped.
				UModelElement esmjmE = (UModelElement) findEquivalentIn(esmE, esmjms);
				if (!latest.contains(esmjmE)) {
					continue;
				}
	
				// Searches for a DIFFERENT_ATTRIBUTES record on exactly this pair whose selection
				// is the opposite of this record's.
				DiffItem conflict = findRecordWithFlag(
					mergeTargetList, DiffItem.LABEL_DIFFERENT_ATTRIBUTES, esmE, esmjmE, !obj.isSelected());
	
				if (conflict != null) {
					if (conflict.isSelected()) {
						mergeElements(project, esmjmE, esmE);
					} else {
						mergeElements(project, esmE, esmjmE);
					}
				}
			}

			// The losing relation is removed after the merges, with the current root switched for
			// the reference side.
			if (obj.isSelected()) {
				EntityRoot currentRoot = project.getCurrentRoot();
				project.setCurrentRoot(latest);
				SimpleUmlUtil.getSimpleUml((UElement) esmjm).remove();
				project.setCurrentRoot(currentRoot);
			} else {
				SimpleUmlUtil.getSimpleUml((UElement) esm).remove();
			}
		}
	}

	private List collectConnectedElements(Object refElement) {
		// The relation itself always comes first, followed by the connections of a link or
		// association.
		List result = new ArrayList();
		result.add(refElement);
		if (refElement instanceof ULink) {
			ULink link = (ULink) refElement;
			result.addAll(link.getConnections());
		} else if (refElement instanceof UAssociation) {
			UAssociation link = (UAssociation) refElement;
			result.addAll(link.getConnections());
		}
		return result;
	}

	private boolean canApplyOwnership(
			List onlys, DiffItem obj) {
		// The namespace that would receive the element, taken from the side the selection favours.
		UModelElement targetElement = getOwnerNamespace(obj);
		for (Iterator j = onlys.iterator(); j.hasNext();) {
			Object item = j.next();
			if (!(item instanceof RelatedPresentationSet)) {
				continue;
			}
			RelatedPresentationSet record = (RelatedPresentationSet) item;
			// Blocks the move when an only-on-one-side record for that namespace is chosen the
			// other way. Example: the base namespace is unselected and so will be removed, while
			// the ownership record is selected; the element must not move into it.
			if ((record.getLeftObject() == targetElement ||
				record.getRightObject() == targetElement) &&
				obj.isSelected() != record.isSelected()) {
			    // cannot move a diagram or element if its owner namespace is itself moving.
				return false;
			}
		}
		return true;
	}
	/**
	 * Matches the label by equals and both sides by reference identity, and requires the selection
	 * to equal flag.
	 */
	private DiffItem findRecordWithFlag(List list, String type,
		 			Object esmObject, Object esmjmObject, boolean flag) {
		for (Iterator i = list.iterator(); i.hasNext();) {
			DiffItem record = (DiffItem) i.next();
			if (record.getLabel().equals(type) &&
				record.getLeftObject() == esmObject &&
				record.getRightObject() == esmjmObject &&
				record.isSelected() == flag) {
				return record;
			}
		}
		return null;
	}
	/**
	 * Same search without the selection test; the first record matching the label and both sides
	 * wins.
	 */
	private DiffItem findRecordByKind(List list, String type,
			Object lObject, Object eObject) {
			for (Iterator i = list.iterator(); i.hasNext();) {
				DiffItem record = (DiffItem) i.next();
				if (record.getLabel().equals(type) &&
					record.getLeftObject() == lObject &&
					record.getRightObject() == eObject) {
					return record;
				}
			}
			return null;
		}

    protected List applyChangeRecord(EntityStore project, EntityRoot latest,
						 DiffItem change, List resets) {
		// Class-type changes run first, so port and part presentations are removed before
		// attributes are copied.
		applyClassTypeChange(project, latest, change, resets);

		Object esm       = change.getLeftObject();
		Object esmjm = change.getRightObject();


		// The case is chosen on the right object's type, and the left is cast to the same
		// presentation type.
		if (esmjm instanceof UPresentation) {
		    UPresentation esmPresentation = (UPresentation) esm;
		    UPresentation esmjmPresentation = (UPresentation) esmjm;
		    // reattribute
		    if (change.isSelected()) {
		        // A selected record copies the base presentation's attributes onto the reference
		        // one.
		        esmjmPresentation.attributesCopy(esmPresentation);
		    } else {
		        // Otherwise the base presentation is marked changed before it takes the reference
		        // attributes.
		        EntityStore.markChanged(esmPresentation);
		        esmPresentation.attributesCopy(esmjmPresentation);
		    }

		} else if (esm instanceof ERAttribute &&
		    esmjm instanceof ERAttribute) {
		    applyAttributeAliases(
		        project, latest, change, (ERAttribute) esm,
		        (ERAttribute) esmjm);

		} else if (esm instanceof ERIndex &&
            esmjm instanceof ERIndex) {
		    applyIndexChange(project, latest, change, esm, esmjm);

		} else if (esm instanceof UTemplateableElement &&
		    esmjm instanceof UTemplateableElement) {
		    applyTemplateChange(
		        project, latest, change.isSelected(),
		        (UTemplateableElement) esm,
		        (UTemplateableElement) esmjm);

		} else if (esm instanceof UTemplateBinding &&
		    esmjm instanceof UTemplateBinding) {
		    applyBindingChange(
		        project, latest, change.isSelected(),
		        (UTemplateBinding) esm, (UTemplateBinding) esmjm);
		}
		applyNoChange(project, latest, change);

		return new ArrayList();
	}

	/**
	 * The losing index is removed from each of its own attributes that the winning index does
	 * not list. The loop runs over an array copy, so these removals do not disturb the iteration.
	 */
	private void applyIndexChange(EntityStore project, EntityRoot latest,
			DiffItem change, Object esm, Object esmjm) {
	    ERIndex baseIndex = (ERIndex) esm;
	    ERIndex refIndex = (ERIndex) esmjm;

	    if (change.isSelected()) {
	        EntityRoot currentRoot = project.getCurrentRoot();
	        project.setCurrentRoot(latest);

	        // Example: a selected record whose base index lists a and b, while the reference index
	        // lists a, b and c, removes the reference index from c only.
	        Object[] attributes =
	            refIndex.getERAttributes().toArray();
	        for (int i = 0; i < attributes.length; i++) {
	            ERAttribute attribute = (ERAttribute) attributes[i];
	            if (ListUtils.contains(baseIndex.getERAttributes(), attribute, false)) {
	                continue;
	            }
	            ((SimpleERAttribute) SimpleUmlUtil.getSimpleUml(attribute)).
	                removeERIndex(refIndex);
	        }

	        project.setCurrentRoot(currentRoot);
	    } else {
	        Object[] attributes =
	            baseIndex.getERAttributes().toArray();
	        for (int i = 0; i < attributes.length; i++) {
	            ERAttribute attribute = (ERAttribute) attributes[i];
	            if (ListUtils.contains(refIndex.getERAttributes(), attribute, false)) {
	                continue;
	            }
	            ((SimpleERAttribute) SimpleUmlUtil.getSimpleUml(attribute)).
	                removeERIndex(baseIndex);
	        }
	    }
	}

	private void applyBindingChange(EntityStore project, EntityRoot latest,
			boolean isRemoteFromBase,
			UTemplateBinding esm, UTemplateBinding esmjm) {
	    // A selected record clears every substitution of the reference binding with the current
	    // root switched. Otherwise the base binding is cleared.
	    if (isRemoteFromBase) {
	        EntityRoot currentRoot = project.getCurrentRoot();
	        project.setCurrentRoot(latest);
	        ((SimpleTemplateBinding) SimpleUmlUtil.getSimpleUml(esmjm)).
	            removeAllParameterSubstition();
	        project.setCurrentRoot(currentRoot);
	    } else {
	        ((SimpleTemplateBinding) SimpleUmlUtil.getSimpleUml(esm)).
	            removeAllParameterSubstition();
	    }
	}

	private void applyTemplateChange(EntityStore project, EntityRoot latest,
			boolean isRemoveFromBase,
			UTemplateableElement base, UTemplateableElement refElement) {
		// A missing signature is treated as an empty parameter list, so one-sided templates still
		// get their parameters removed.
		UTemplateSignature baseSignature = base.getOwnedTemplateSignature();
		UTemplateSignature refSignature = refElement.getOwnedTemplateSignature();
		List baseTemplates = baseSignature != null ?
			baseSignature.getOwnedParameters() : new ArrayList();
		List refTemplates = refSignature != null ?
			refSignature.getOwnedParameters() : new ArrayList();

		// Each map sends a parameter to its equivalent on the other side, found by
		// findEquivalentIn. Unmatched parameters have no entry.
		Map baseMap = mapTemplateParameters(baseTemplates, refTemplates);
		Map refMap = mapTemplateParameters(refTemplates, baseTemplates);

		EntityRoot currentRoot = project.getCurrentRoot();

		// A selected record trims and renames the reference parameters in the reference root.
		// Otherwise the same step runs on the base with the sides swapped.
		if(isRemoveFromBase){
			project.setCurrentRoot(latest);
			applyTemplateParameterRemoval(baseSignature, refSignature,
					baseTemplates, refTemplates, baseMap, refMap);
			project.setCurrentRoot(currentRoot);
		}else{
			applyTemplateParameterRemoval(refSignature, baseSignature,
					refTemplates, baseTemplates, refMap, baseMap);
		}
	    // IDs are always copied from base to reference, whichever side won.
	    copyTemplateIds(refMap, baseSignature, refSignature);
	}

	private void applyTemplateParameterRemoval(UTemplateSignature baseSignature,
			UTemplateSignature refSignature,
			List baseTemplates, List refTemplates,
			Map baseMap, Map refMap) {
		// Example: base holds T and U, reference holds T, V and W, and findEquivalentIn pairs the
		// two T parameters. V sits at index 1 against an unmatched U and is kept, while W is past
		// the base size and is removed. The renaming below then turns V into U.
		UTemplateParameter[] paramsToRemove =
		    findUnmatchedTemplateParameters(baseMap, baseTemplates, refTemplates);

		for (int i = 0; i < paramsToRemove.length; i++) {
			UTemplateParameter param = paramsToRemove[i];
		    SimpleUmlUtil.getSimpleUml(param).remove();
		}

		// Types are cleared on every remaining parameter before renaming.
		if (refSignature != null) {
			for (Iterator i = refSignature.getOwnedParameters().iterator(); i.hasNext();) {
				UTemplateParameter refParam = (UTemplateParameter) i.next();
				((SimpleTemplateParameter) SimpleUmlUtil.getSimpleUml(refParam)).
						setType(null);
			}
			// The map passed in goes from the side being trimmed to the other side, so matched
			// parameters take their partner's names.
			renameTemplateParameters(refMap, refSignature, baseSignature);
		}
	}

	private Map mapTemplateParameters(List parameters,
	               List baseParameters) {
			// Parameters with no equivalent get no entry, which is how the later steps tell
			// matched from unmatched.
			Map result = new HashMap();
			for (Iterator i = parameters.iterator(); i.hasNext();) {
				Object param = i.next();
				Object basePar = findEquivalentIn(param, baseParameters);
				if (basePar != null) {
					result.put(param, basePar);
				}
			}
			return result;
	}

	private UTemplateParameter[] findUnmatchedTemplateParameters(Map map,
			List baseTemplates, List refTemplates) {
	    List result = new ArrayList();
	    // Walks the side being trimmed by index so that unmatched parameters can line up with the
	    // other side by position.
	    for (int i = 0; i < refTemplates.size(); i++) {
	        UTemplateParameter template =
	            (UTemplateParameter) refTemplates.get(i);
	        // A parameter that some parameter of the other side maps to is kept.
	        if (map.containsValue(template)) {
	            continue;
	        }
	        // An unmatched parameter is removed when it lies past the other side's length, or when
	        // the parameter at its position on the other side is already matched elsewhere.
	        if (i >= baseTemplates.size() ||
	            map.containsKey(baseTemplates.get(i))) {

	            result.add(template);
	        }
	    }
	    return (UTemplateParameter[]) result.toArray(new UTemplateParameter[0]);
	}

	private void renameTemplateParameters(Map mapping,
			UTemplateSignature baseSignature,
			UTemplateSignature refSignature) {
		// Nothing is renamed when either side has no signature.
		if (baseSignature == null ||
				refSignature == null) {
			return;
		}
	
		List baseParameters = baseSignature.getOwnedParameters();
		List refParameters = refSignature.getOwnedParameters();
	
		for (int i = 0; i < baseParameters.size(); i++) {
			UTemplateParameter baseParam =
			    (UTemplateParameter) baseParameters.get(i);
	
			// A matched parameter takes its partner's name.
			if (mapping.containsKey(baseParam)) {
				UTemplateParameter refParam =
				    (UTemplateParameter) mapping.get(baseParam);
				baseParam.setNameString(refParam.getNameString());
				continue;
			}
	
			// An unmatched parameter takes the name of the parameter at the same position on the
			// other side, if there is one.
			if (i >= refParameters.size()) {
				continue;
			}
	
			UTemplateParameter refParam =
			    (UTemplateParameter) refParameters.get(i);
			baseParam.setNameString(refParam.getNameString());
		}
	}

	private void copyTemplateIds(Map refMap,
			UTemplateSignature baseSignature,
			UTemplateSignature refSignature) {
		// IDs are copied only when both sides have a signature.
		if (baseSignature == null ||
				refSignature == null) {
			return;
		}
		List baseParameters = baseSignature.getOwnedParameters();
		List refParameters = refSignature.getOwnedParameters();
	
		// Stops at the shorter list and skips positions where either parameter is matched, so only
		// parameters paired by position take base IDs.
		for (int i = 0; i < refParameters.size(); i++) {
			if (i >= baseParameters.size()){
				break;
			}
			UTemplateParameter refParam =
			    (UTemplateParameter) refParameters.get(i);
			if (refMap.containsKey(refParam)){
				continue;
			}
			UTemplateParameter baseParam =
			    (UTemplateParameter) baseParameters.get(i);
				if (refMap.containsValue(baseParam)){
					continue;
				}
			// Both the parameter and the element it owns take the base IDs, so later ID lookups
			// see them as the same.
			refParam.setId(baseParam.getId());
			refParam.getOwnedParameteredElement().setId(
						baseParam.getOwnedParameteredElement().getId());
		}
	
		// The reference signature always ends with the base signature's ID.
		refSignature.setId(baseSignature.getId());
	}

	private void applyAttributeAliases(EntityStore project,
			EntityRoot latest,
			DiffItem change,
			ERAttribute esm, ERAttribute esmjm) {
		// All six aliases are read before either side changes, so the copies below use the values
		// from before the merge.
		SimpleERAttribute baseAttr = (SimpleERAttribute) SimpleUmlUtil.getSimpleUml(esm);
		String baseAlias1 = baseAttr.getAlias1();
		String baseAlias2 = baseAttr.getAlias2();
		String baseAlias3 = baseAttr.getAlias3();

		SimpleERAttribute esmAttr = (SimpleERAttribute) SimpleUmlUtil.getSimpleUml(esmjm);
		String refAlias1 = esmAttr.getAlias1();
		String refAlias2 = esmAttr.getAlias2();
		String refAlias3 = esmAttr.getAlias3();

		// A selected record gives the reference attribute the base aliases, with the current root
		// switched. Only aliases that differ are set.
		if (change.isSelected()) {
	        EntityRoot currentRoot = project.getCurrentRoot();
	        project.setCurrentRoot(latest);
	        esmAttr = (SimpleERAttribute) SimpleUmlUtil.getSimpleUml(esmjm);
			if (!baseAlias1.equals(refAlias1)) {
	            esmAttr.setAlias1(baseAlias1);
	        }
	        if (!baseAlias2.equals(refAlias2)) {
	            esmAttr.setAlias2(baseAlias2);
	        }
	        if (!baseAlias3.equals(refAlias3)) {
	            esmAttr.setAlias3(baseAlias3);
	        }
	        project.setCurrentRoot(currentRoot);
	    } else {
			// Otherwise the base attribute takes each differing reference alias.
			esmAttr = (SimpleERAttribute) SimpleUmlUtil.getSimpleUml(esm);
	        if (!baseAlias1.equals(refAlias1)) {
	            esmAttr.setAlias1(refAlias1);
	        }
	        if (!baseAlias2.equals(refAlias2)) {
	            esmAttr.setAlias2(refAlias2);
	        }
	        if (!baseAlias3.equals(refAlias3)) {
	            esmAttr.setAlias3(refAlias3);
	        }
	    }
	}

	private void applyClassTypeChange(EntityStore project,
			EntityRoot latest,
			DiffItem change,
			List merges) {
		// Only property records between two classifier presentations whose class types differ are
		// handled here.
		if (!(change instanceof PropertyChangeRecord)) {
			return;
		}
		if (!(change.getLeftObject() instanceof IClassifierPresentation &&
				change.getRightObject() instanceof IClassifierPresentation)) {
			return;
		}
		IClassifierPresentation classPre1 = (IClassifierPresentation)change.getLeftObject();
		IClassifierPresentation classPre2 = (IClassifierPresentation)change.getRightObject();
	
		if (classPre1.getClassType() == classPre2.getClassType()) {
			return;
		}
	
		// When the winning side has class type 0, the losing presentation's port presentations are
		// removed; the reference side is edited with the current root switched.
		if (change.isSelected() &&
			classPre1.getClassType() == 0) {
	
			EntityRoot currentRoot = project.getCurrentRoot();
			project.setCurrentRoot(latest);
			removePortPresentations(project, classPre2);
			project.setCurrentRoot(currentRoot);
	
		} else if (!change.isSelected() &&
			classPre2.getClassType() == 0) {
	
			removePortPresentations(project, classPre1);
		}
	
		// Also removes part presentations inside the changed classifier that have a record chosen
		// the other way and still exist on the side that record keeps. The loop walks an array
		// copy of the list.
		Object[] merges2 = merges.toArray();
		for (int i = 0; i < merges2.length; i++) {
			Object obj = merges2[i];
			if (!(obj instanceof RelatedPresentationSet)) {
				continue;
			} else if (((DiffItem)obj).isSelected() ==
						change.isSelected()) {
				continue;
			} else if (((DiffItem)obj).isSelected() &&
						((DiffItem)obj).getLeftObject() == null) {
				continue;
			} else if (!((DiffItem)obj).isSelected() &&
						((DiffItem)obj).getRightObject() == null) {
				continue;
			}
	
			// A base part is removed when contained by the base classifier presentation, and a
			// reference part when contained by the reference one.
			if (((DiffItem)obj).getLeftObject() instanceof IPartPresentation &&
				((IPartPresentation) ((DiffItem)obj).getLeftObject()).getContainer() ==
					change.getLeftObject()) {
				removeObject(project, ((DiffItem)obj).getLeftObject());
	
			} else if (((DiffItem)obj).getRightObject() instanceof IPartPresentation &&
				((IPartPresentation) ((DiffItem)obj).getRightObject()).getContainer() ==
					change.getRightObject()) {
					EntityRoot currentRoot = project.getCurrentRoot();
					project.setCurrentRoot(latest);
					removeObject(project, ((DiffItem)obj).getRightObject());
					project.setCurrentRoot(currentRoot);
			}
		}
	}

	private void removePortPresentations(EntityStore project,
	                IClassifierPresentation classPre) {
        // Iterates over an array copy, so removing ports does not disturb the loop.
        Object[] clients = classPre.getClients().toArray();
        for (int i = 0; i < clients.length; i++) {
            if (!(clients[i] instanceof IPortPresentation)) {
                continue;
            }
            removeObject(project, clients[i]);
        }
    }

	private void applyClassifierChange(EntityStore project,
			DiffItem change
							) {
		// The left object's lists are reordered to follow the right object's order, and only for
		// records that are not selected.
		Object esm = change.getLeftObject();
		Object esmjm = change.getRightObject();

		// Use cases are tested before classifiers, so they reorder their addition lists instead of
		// their features.
		if (esmjm instanceof UUseCase) {
	        UUseCase refElement = (UUseCase) esm;
	        UUseCase esmElement = (UUseCase) esmjm;
	        if (!change.isSelected()) {
	        	reorderOwnerships(
	                refElement.getAdditionInvs(), esmElement.getAdditionInvs());
	        }
		} else if (esmjm instanceof UClassifier) {
	        UClassifier refElement = (UClassifier) esm;
	        UClassifier esmElement = (UClassifier) esmjm;
	        if (!change.isSelected()) {
	        	reorderOwnerships(
	                refElement.getStructuralFeatures(),
	                esmElement.getStructuralFeatures());
	        	reorderOwnerships(
	                refElement.getBehavioralFeatures(),
	                esmElement.getBehavioralFeatures());
				if (refElement.getOwnedTemplateSignature() != null &&
					esmElement.getOwnedTemplateSignature() != null) {
			    	reorderOwnerships(
		                refElement.getOwnedTemplateSignature().
		                getOwnedParameters(), esmElement.
		                getOwnedTemplateSignature().
		                getOwnedParameters());
			   }
	        }
		} else if (esmjm instanceof USubsystem) {
	        USubsystem refElement = (USubsystem) esm;
	        USubsystem esmElement = (USubsystem) esmjm;
	        if (!change.isSelected()) {
	        	reorderOwnerships(
	                refElement.getOwnedElementOwnerships(),
	                esmElement.getOwnedElementOwnerships());
	        	reorderOwnerships(
	                refElement.getBehavioralFeatures(),
	                esmElement.getBehavioralFeatures());
	        }
		} else if (esmjm instanceof UPackage) {
	        UPackage refElement = (UPackage) esm;
	        UPackage esmElement = (UPackage) esmjm;
	        if (!change.isSelected()) {
	        	reorderOwnerships(
	                refElement.getOwnedElementOwnerships(),
	                esmElement.getOwnedElementOwnerships());
	        }
		}
	}

	private void reorderOwnerships(List refOwnerships,
			List baseOwnerships) {
		// Walks the order-giving list and swaps each element's match into the next free slot.
		// Example: left B, A, C against right A, B, C moves A to slot 0, giving A, B, C.
		int currentIndex = 0;
	
		for (Iterator j = baseOwnerships.iterator(); j.hasNext();) {

	        UElement refElement = (UElement) j.next();
			if (swapOwnership(refOwnerships, currentIndex, refElement)) {
			    currentIndex++;
			}
		}
	}

	private boolean swapOwnership(List refOwnerships, int currentIndex, UElement esm) {
        // Once the slot index passes the end of the list, nothing more is swapped.
        if (currentIndex >= refOwnerships.size()) {
            return false;
        }
        UElement currentElement = (UElement) refOwnerships.get(currentIndex);
        // An element with no match leaves the slot free for the next one.
        int proposedIndex = indexOfOwnership(refOwnerships, esm);
        if (proposedIndex == -1) {return false;}
	    Object toMove = refOwnerships.get(proposedIndex);
	    refOwnerships.set(currentIndex, toMove);
	    refOwnerships.set(proposedIndex, currentElement);
	    return true;
	}

	private int indexOfOwnership(List refOwnerships, UElement esmOwnership) {
		for (int i = 0; i < refOwnerships.size(); i++) {
			// Ownerships are compared through their owned elements. Anything else is compared
			// directly.
			if (esmOwnership instanceof UElementOwnership) {
				UElement refElement =
					((UElementOwnership) esmOwnership).getOwnedElement();
				UElement esm =
					((UElementOwnership) refOwnerships.get(i)).getOwnedElement();
				if (sameIdentity(refElement, esm)) {
			        return i;
			    }
			} else {
				if (sameIdentity(esmOwnership, (UElement) refOwnerships.get(i))) {
		            return i;
			    }
			}
		}
		return -1;
	}

	private boolean sameIdentity(UElement esm, UElement esm2) {
		// A null on either side never matches.
		if(esm == null || esm2 == null){
			return false;
		}
		// Equal IDs match at once.
		if (esm.getId().equals(esm2.getId())){
			return true;
		}
		if (esm instanceof UModelElement &&
			esm2 instanceof UModelElement) {
			UModelElement refElement = (UModelElement) esm;
			UModelElement esmElement = (UModelElement) esm2;
			// Otherwise the classes must be equal, and then template parameters match by name
			// while other elements use isSameKind.
			if (!esm.getClass().equals(esm2.getClass())) {
			    return false;
			}
			if (esm instanceof UTemplateParameter &&
				refElement.getNameString().equals(esmElement.getNameString())) {
			    return true;
			}
			if (isSameKind(refElement, esmElement)) {
				return true;
			}
		}
		return false;
	}

	protected void applyStateOrSequenceChange(EntityStore project,
			EntityRoot latest,
			DiffItem obj,
			List onlyExist) {
		Object esm = obj.getLeftObject();
		Object esmjm = obj.getRightObject();

		// For statechart diagrams the submachine states referring to the losing machine move to
		// the winning machine. For sequence diagrams the interaction uses move in the same way.
		if (esm instanceof UStateChartDiagram) {
	        UStateChartDiagram baseDiagram = (UStateChartDiagram) esm;
	        UStateChartDiagram esmDiagram = (UStateChartDiagram) esmjm;
	        if (obj.isSelected()) {
	            moveSubmachineStates(
	                project, project.getCurrentRoot(), baseDiagram, esmDiagram, onlyExist);
	        } else {
	            moveSubmachineStates(
	                project, latest, esmDiagram, baseDiagram, onlyExist);
	        }

		} else if (esm instanceof USequenceDiagram) {
	        USequenceDiagram baseDiagram = (USequenceDiagram) esm;
	        USequenceDiagram esmDiagram = (USequenceDiagram) esmjm;
	        if (obj.isSelected()) {
	            moveInteractionUses(
	                project, project.getCurrentRoot(), baseDiagram, esmDiagram,
	                onlyExist);
	        } else {
	            moveInteractionUses(
	                project, latest, esmDiagram, baseDiagram,
	                onlyExist);
	        }
		}
	    // The losing diagram is removed after its header cells have been moved, and a selected
	    // record edits the reference root with the current root switched.
	    if (obj.isSelected()) {
	        EntityRoot currentRoot = project.getCurrentRoot();
	        project.setCurrentRoot(latest);
	        SimpleUml baseSim = SimpleUmlUtil.getSimpleUml((UElement) esmjm);
	        moveDiagramContents(currentRoot, esmjm, esm, onlyExist);
	        if (baseSim != null) {
	            baseSim.remove();
	        }
	        project.setCurrentRoot(currentRoot);
	    } else {
	        SimpleUml refSim = SimpleUmlUtil.getSimpleUml((UElement) esm);
	        moveDiagramContents(latest, esm, esmjm, onlyExist);
	        if (refSim != null) {
	            refSim.remove();
	        }
	    }
	}

	// moves the header cell presentations of an activity diagram to the other diagram
	private void moveDiagramContents(EntityRoot latest,
			Object oldRefElement, Object esmjmObject, List pairs) {
	    // Only a pair of activity diagrams has header cells to move.
	    if (!(oldRefElement instanceof UActivityDiagram &&
	        esmjmObject instanceof UActivityDiagram)) {
	        return;
	    }

	    UActivityDiagram baseDiagram = (UActivityDiagram) oldRefElement;
	    UActivityDiagram esmDiagram = (UActivityDiagram) esmjmObject;

	    Object[] presentations = baseDiagram.getPresentations().toArray();
	    for (int i = 0; i < presentations.length; i++) {
	        if (!(presentations[i] instanceof IHeaderCellPresentation)) {
	            continue;
	        }
	        IHeaderCellPresentation pre =
	            (IHeaderCellPresentation) presentations[i];
	        // Each header cell goes to the winning diagram, and its sub-cells are then relinked
	        // one by one.
	        relinkPresentation(pre, esmDiagram);

	        Object[] subElements = pre.getAllSubElements().toArray();
	        for (int j = 0; j < subElements.length; j++) {
	            IHeaderCellPresentation esmjm =
	                (IHeaderCellPresentation) subElements[j];
	            UModelElement refElement = esmjm.getModel();
	            UModelElement esmElement =
	                findPresentedElement(refElement, esmDiagram);
	            // A sub-cell whose element has no presentation with the same ID on the winning
	            // diagram is removed.
	            if (esmElement == null) {
	                esmjm.remove();
	                continue;
	            }

	            // The special client dependencies of the relinked element move along with it.
	            relinkPresentation(esmjm, esmElement);
	            moveClientDependencies(
	                latest, refElement, esmElement, pairs);
	        }
	    }
	}

	private void moveClientDependencies(EntityRoot latest,
			UModelElement refElement,
			UModelElement esmElement,
			List pairs) {
		// Only special dependencies are moved, and the loop walks an array copy of the list.
		Object[] dependencies = refElement.getClientDependencys().toArray();
		for (int i = 0; i < dependencies.length; i++) {
			UDependency dependency = (UDependency) dependencies[i];
			if (!DiagramRules.isSpecialDependency(dependency)) {
				continue;
			}
			UDependency esmDependency =
		    	findMatchingDependency(dependency, esmElement, pairs);
			// With no matching dependency on the winning element, the dependency is removed from
			// the losing root and its client is pointed at the winning element.
			if (esmDependency == null) {
			    removeFromRoot(latest, dependency);
				((SimpleDependency)
				SimpleUmlUtil.
				getSimpleUml(dependency)).setClient(esmElement);
			} else {
				// With a matching dependency, only its presentations move across.
				Object[] prezArray = dependency.getPresentations().toArray();
				for (int j = 0; j < prezArray.length; j++) {
					relinkPresentation(
						(IUPresentation) prezArray[j], esmDependency);
				}
			}
		}
	}

	private UDependency findMatchingDependency(
			UDependency refDependency,
			UModelElement esmElement, List pairs) {

		// The first client dependency of the winning element whose supplier pairs with this one is
		// returned.
		UModelElement supplier = (UModelElement)
			refDependency.getSupplier().get(0);
		for (Iterator i =
				esmElement.getClientDependencys().iterator();
				i.hasNext();) {
			UDependency esmDependency =
			    (UDependency) i.next();
			UModelElement esmSupplier =
			    (UModelElement) esmDependency.getSupplier().get(0);
			if (!isMatchedPair(supplier, esmSupplier, pairs)) {
				continue;
			}
			return esmDependency;
		}
		return null;
	}

	private UModelElement findPresentedElement(
			UModelElement refElement, UActivityDiagram esmDiagram) {
		// Looks for a presentation on the winning diagram whose element has the same ID, skipping
		// presentations with no element.
		List esmPresentations = esmDiagram.getPresentations();
		for (int j = 0; j < esmPresentations.size(); j++) {
			IUPresentation obj =
			    (IUPresentation) esmPresentations.get(j);
			UModelElement esm = obj.getModel();
			if (esm == null ||
				!esm.getId().equals(refElement.getId())) {
				continue;
			}
			return esm;
		}
		return null;
	}

	private void relinkPresentation(IUPresentation esm,
	   UModelElement esmElement) {
	    if (esm == null) {
	        return;
	    }
	    try {
	        // Both elements are marked changed before the presentation moves, so the store records
	        // the edit on each side.
	        UModelElement refElement = esm.getModel();
	        if (refElement != null) {
	            EntityStore.markChanged(refElement);
	            refElement.removePresentation(esm);
	        }
	        if (esmElement != null) {
	            EntityStore.markChanged(esmElement);
	            esmElement.addPresentation(esm);
	        }

	        esm.setModel(esmElement);

	    } catch (IllegalModelTypeException ex) {
	    }
	}

	private void moveSubmachineStates(
			EntityStore project, EntityRoot latest,
			UStateChartDiagram baseElement,
			UStateChartDiagram esmElement,
			List pairs) {
	    // Nothing moves when either diagram has no state machine or the losing machine has no
	    // submachine states.
	    UStateMachine refMachine = esmElement.getStateMachine();
		if (refMachine == null) {
			return;
		}
	    List refSubs = refMachine.getSubmahinceInvs();
	    if (refSubs == null ||
	        refSubs.isEmpty()) {
	        return;
	    }

		EntityRoot currentRoot = project.getCurrentRoot();
		UStateMachine esmMachine = baseElement.getStateMachine();
		if (esmMachine == null) {
			return;
		}

		// Moves each submachine state whose first presentation's diagram passes
		// isDiagramReferenced. States without presentations stay where they are.
		Object[] subArray = refSubs.toArray();
		for (int i = 0; i < subArray.length; i++) {
			USubmachineState state = (USubmachineState) subArray[i];
			if (state.getPresentations() != null &&
				!state.getPresentations().isEmpty() &&
				isDiagramReferenced(((IUPresentation)
					state.getPresentations().get(0)).getDiagram(), pairs)) {
				esmMachine.addSubmahinceInv(state);
				refMachine.removeSubmahinceInv(state);
				state.setSubmachine(esmMachine);
				project.addEntity(state);
			}
		}
		project.setCurrentRoot(currentRoot);
	}

	private void moveInteractionUses(EntityStore project,
			EntityRoot latest,
			USequenceDiagram base, USequenceDiagram esm,
			List pairs) {
		// Unlike submachine states, interaction uses without presentations are always moved.
		UInteraction esmInteraction = getDiagramInteraction(esm);
	    if (esmInteraction == null) {
	        return;
	    }
	    List refUses = esmInteraction.getRefersToInv();
	    if (refUses == null ||
	        refUses.isEmpty()) {
	        return;
	    }
	
		EntityRoot currentRoot = project.getCurrentRoot();
	
		UInteraction baseInteraction = getDiagramInteraction(base);
		if (baseInteraction == null) {
			return;
		}
		Object[] useArray = refUses.toArray();
	
		for (int i = 0; i < useArray.length; i++) {
			UInteractionUse use = (UInteractionUse) useArray[i];
			// Each use moved to the winning interaction is re-added to the store.
			if (use.getPresentations() == null ||
					use.getPresentations().isEmpty() ||
					isDiagramReferenced(((IUPresentation)
						use.getPresentations().get(0)).getDiagram(), pairs)) {
					baseInteraction.addRefersToInv(use);
					esmInteraction.removeRefersToInv(use);
					use.setRefersTo(baseInteraction);
					project.addEntity(use);
			}
		}
		project.setCurrentRoot(currentRoot);
	}

	private UInteraction getDiagramInteraction(UInteractionDiagram diagram) {
		// Takes the first interaction of the diagram's collaboration, or null when there is none.
		if (diagram == null ||
			diagram.getCollaboration() == null) {
			return null;
		}
		List interactions =
			diagram.getCollaboration().getInteractions();
		if (interactions == null ||
			interactions.isEmpty()) {
			return null;
		}
		return (UInteraction) interactions.get(0);
	}

	private boolean isDiagramReferenced(
			UDiagram diagram, List pairs) {
		// Returns false when some one-sided or diagram record involves the diagram but keeps
		// another object active. Example: a base-only record for the diagram whose active object
		// is not the diagram blocks the move.
		for (Iterator i = pairs.iterator(); i.hasNext();) {
			Object obj = i.next();
			if (!((obj instanceof RelatedPresentationSet) ||
				obj instanceof DiagramChangeRecord)) {
				continue;
			} else if (((DiffItem)obj).getLeftObject() != diagram &&
						((DiffItem)obj).getRightObject() != diagram) {
				continue;
			} else if (((DiffItem)obj).getActiveObject() == diagram) {
			    continue;
			}
			return false;
		}
		return true;
	}

	private void applyModelElementChange(EntityStore project, EntityRoot latest,
                DiffItem change) {
		Object esmObj = change.getLeftObject();
		Object esmjmObj = change.getRightObject();

		// For model elements, a selected record copies the base name onto the reference element.
		// Otherwise the base element is marked changed and takes the reference name.
		if (esmObj instanceof UModelElement) {

			UModelElement esmObject = (UModelElement) esmObj;
			UModelElement esmjmObject = (UModelElement) esmjmObj;

		    if (change.isSelected()) {
		        copyName(esmObject, esmjmObject);
		    } else {
		        EntityStore.markChanged(esmObject);
		        copyName(esmjmObject, esmObject);
		    }
		} else if (esmObj instanceof ITextPresentation) {

			ITextPresentation esmPrs = (ITextPresentation) esmObj;
			ITextPresentation esmjmPrs = (ITextPresentation) esmjmObj;

	        // Text presentations are resolved by deleting the losing one rather than copying text;
	        // the reference side is edited with the current root switched.
	        if (change.isSelected()) {

	            if (esmjmPrs.getDiagram() != null) {
	                EntityRoot currentRoot = project.getCurrentRoot();
	                project.setCurrentRoot(latest);
	                DeleteFromDgmCommand.deletePresentations(
	                    project, esmjmPrs.getDiagram(),
	                    new IUPresentation[] {esmjmPrs});
	                project.setCurrentRoot(currentRoot);
	            }
	        } else {
	            if (esmPrs.getDiagram() != null) {
	                DeleteFromDgmCommand.deletePresentations(
	                    project, esmPrs.getDiagram(),
	                    new IUPresentation[] {esmPrs});
	            }
	        }
    	}
	}

    private void copyName(UModelElement refElement, UModelElement esmElement) {
        // ER attributes and operations are renamed through their SimpleModelElement wrapper, and
        // other elements are renamed directly. The first argument is the source and the second the
        // target.
        if ((refElement instanceof ERAttribute && esmElement instanceof ERAttribute) ||
            (refElement instanceof UOperation && esmElement instanceof UOperation)) {
            ((SimpleModelElement) SimpleUmlUtil.getSimpleUml(esmElement)).
                setName(refElement.getNameString());
        } else {
            esmElement.setNameString(refElement.getNameString());
        }
    }

	private void removeObject(EntityStore project, Object obj) {
	    // Presentations go through deletePresentation, and elements through their SimpleUml
	    // wrapper. Other objects are ignored.
	    if (obj instanceof IUPresentation) {
	        deletePresentation(project, obj);
	    } else if (obj instanceof UElement) {
	        SimpleUml sim =
	            SimpleUmlUtil.getSimpleUml((UElement) obj);
	        if (sim != null) {
	            sim.remove();
	        }
	    }
	}

	private void deletePresentation(EntityStore project,
                                    Object obj) {
	    IUPresentation presentation = (IUPresentation) obj;
	    // A presentation with no diagram is not deleted.
	    if (presentation.getDiagram() != null) {
	        IUPresentation[] deletions =
	            collectDeletionTargets(presentation);
	        DeleteFromDgmCommand.deletePresentations(
	            project, presentation.getDiagram(), deletions);
	    }
	}

	private IUPresentation[] collectDeletionTargets(IUPresentation target) {
		List result = new ArrayList();
		// The target always comes first, followed by anchors, paths and association class
		// presentations that its removal would leave dangling.
		result.add(target);
		if(target instanceof IAssociationClassPresentation){
			List acList = ((IAssociationClassPresentation)target).getAssociationClassAnchorPresentations();
			for(int i=0;i<acList.size();i++){
				IAssociationClassAnchorPresentation ac = (IAssociationClassAnchorPresentation)acList.get(i);
				IAssociationPathPresentation ap = (IAssociationPathPresentation)ac.getAssociationPathPresentation();
				List apList = ap.getAssociationClassAnchorPresentations();
				// A path is deleted only when this anchor is its last one.
				if(apList.size() == 1){
					//after removed this array will has no other AC's
					result.add(ap);
				}
			}
			result.addAll(acList);
		}else if(target instanceof IAssociationPathPresentation){
			collectAssociationClassTargets(result,((IAssociationPathPresentation)target));
		}else if (target instanceof IClassifierPresentation) {
			List clients = target.getClients();
			for(int i=0;i<clients.size();i++){
				if(clients.get(i) instanceof IAssociationPathPresentation){
					collectAssociationClassTargets(result,(IAssociationPathPresentation)clients.get(i));
				}
			}
		}
		return (IUPresentation[])result.toArray(new IUPresentation[0]);
	}
	private void collectAssociationClassTargets(List result,IAssociationPathPresentation ap){
		// Each association class presentation whose only anchor lies on this path is added,
		// followed by all the anchors.
		List acList = ap.getAssociationClassAnchorPresentations();
		for(int i=0;i<acList.size();i++){
			IAssociationClassAnchorPresentation ac =(IAssociationClassAnchorPresentation)acList.get(i);
			IAssociationClassPresentation acp = (IAssociationClassPresentation)ac.getAssociationClassPresentation();
			List acpList = acp.getAssociationClassAnchorPresentations();
			if(acpList.size() == 1){
				//after removed this array will has no other AC's
				result.add(acp);
			}
		}
		result.addAll(acList);
	}

    private boolean isInScope(UElement element, List list, EntityRoot baseRoot, List baseModel) {
		// A null or empty scope list puts every element in scope.
		if(list == null || list.isEmpty()){
			return true;
		}
        // A relation other than an association class is in scope when any of its ends is.
        if (element instanceof URelationship
            && !(element instanceof UAssociationClass)) {
            List targets = getRelationEnds((URelationship) element);
            for (Iterator i = targets.iterator(); i.hasNext();) {
                UElement end = (UElement) i.next();
                if (isInScope(end, list, baseRoot, baseModel)) {
                    return true;
                }
            }
        }
        // A package is in scope when its own ID is listed.
        if(element instanceof UPackage &&
           list.contains(((UPackage)element).getId())){
			return true;
		}
		// Otherwise the owning package decides. Example: a class in package p2 with scope list
		// holding p2 is in scope.
		UPackage parent = ModelAccess.findOwnerPackage(baseRoot, baseModel, element);
		if (parent != null) {
			if (list.contains(parent.getId())) {
				return true;
			}
			// A scope package with a parent namespace is judged by that namespace's ID.
			if(DiagramRules.isScopePackage(parent) && parent.getNamespace() != null){
				return list.contains(parent.getNamespace().getId());
			}
		}
		return false;
	}
    private List getRelationEnds(URelationship relation) {
		List result = new ArrayList();

		UElement element1 = null;
		UElement element2 = null;

		// Associations use the types of connections 0 and 1, dependencies their first client and
		// supplier, and the others their two named ends.
		if (relation instanceof UAssociation) {
			UAssociation assoc = (UAssociation) relation;
			if (assoc.getConnection(0) != null) {
				element1 = assoc.getConnection(0).getType();
			}
			if (assoc.getConnection(1) != null) {
				element2 = assoc.getConnection(1).getType();
			}
		} else if (relation instanceof UDependency) {
			UDependency depend = (UDependency) relation;
			if (!depend.getClient().isEmpty()) {
				element1 = (UElement) depend.getClient().get(0);
			}
			if (!depend.getSupplier().isEmpty()) {
				element2 = (UElement) depend.getSupplier().get(0);
			}
		} else if (relation instanceof UGeneralization) {
			UGeneralization gener = (UGeneralization) relation;
			element1 = gener.getSupertype();
			element2 = gener.getSubtype();
		} else if (relation instanceof UExtend) {
			UExtend extend = (UExtend) relation;
			element1 = extend.getBase();
			element2 = extend.getExtension();
		} else if (relation instanceof UInclude) {
			UInclude include = (UInclude) relation;
			element1 = include.getBase();
			element2 = include.getAddition();
		}
		// Duplicates are dropped, so a self-association gives one end.
		if (element1 != null && !result.contains(element1)) {
			result.add(element1);
		}
		if (element2 != null && !result.contains(element2)) {
			result.add(element2);
		}
		return result;
	}

    private void applyOwnershipChange(EntityStore project,
			EntityRoot latest,
			DiffItem change,
			List onlyExist) {
        // The namespace comes from the side the selection favours, and the element comes from the
        // other side.
        UModelElement refOwner = getOwnerNamespace(change);
        UModelElement mergedElement = getOwnedTarget(change);
        if (mergedElement == null) {
            return;
        }

        // A selected record reparents with the current root switched to the reference root.
        if (change.isSelected()) {
	        EntityRoot currentRoot = project.getCurrentRoot();
	        project.setCurrentRoot(latest);
	        mergeElementChain(project, refOwner, mergedElement, onlyExist);
	        project.setCurrentRoot(currentRoot);
	    } else {
	        mergeElementChain(project, refOwner, mergedElement, onlyExist);
	    }
	}

	private UModelElement getOwnerNamespace(DiffItem change) {
		UModelElement namespace = null;
		// Null when the chosen side is not an ownership, for example when it is missing.
		if (change.isSelected()) {
		    if (change.getLeftObject() instanceof UElementOwnership) {
                namespace = ((UElementOwnership) change.getLeftObject()).getNamespace();
            }
		} else {
            if (change.getRightObject() instanceof UElementOwnership) {
                namespace = ((UElementOwnership) change.getRightObject()).getNamespace();
            }
        }
	    return namespace;
	}
	private UModelElement getOwnedTarget(DiffItem change) {
		UModelElement ownedElement = null;
		// An ownership gives its owned element. Any other object is cast directly, so a null stays
		// null.
		if (change.isSelected()) {
			Object obj = change.getRightObject();
            if (obj instanceof UElementOwnership) {
                ownedElement = ((UElementOwnership) obj). getOwnedElement();
            } else if (!(obj instanceof UElementOwnership)){
            		ownedElement = (UModelElement) obj;
            }
	    } else {
	    	Object obj = change.getLeftObject();
	            if (obj instanceof UElementOwnership) {
                ownedElement = ((UElementOwnership) obj).getOwnedElement();
            } else if(!(obj instanceof UElementOwnership)){
                ownedElement = (UModelElement) obj;
            }
	    }
	    return ownedElement;
	}


	protected void mergeElementChain(EntityStore project,
			UModelElement refOwner,
			UModelElement mergedElement,
			List onlyExist) {
		// With no owner the element is reparented to null.
		if (refOwner == null) {
		    reparentElement(mergedElement, refOwner);
		    return;
		}

		// Climbs the owner chain until an owner with a counterpart is found. Each owner without
		// one is cloned into the store. Example: an element under P2 under P1, where only P1 has a
		// counterpart, goes into a clone of P2, and the clone goes under the counterpart of P1.
		while (refOwner != null) {
	        UModelElement esmElement =
	            findMergeTarget(refOwner, project, onlyExist);
	        if (esmElement != null) {
	            reparentElement(mergedElement, esmElement);
	            break;
	        }

	        // mergeClone copies an owner that has no counterpart, and the copy becomes the element
	        // moved in the next round.
	        UModelElement refOwnerCopy = (UModelElement)
	            refOwner.mergeClone();
	        project.addEntity(refOwnerCopy);
	        reparentElement(mergedElement, refOwnerCopy);

    	    mergedElement = refOwnerCopy;
    	    refOwner = (UModelElement) refOwner.getXMINamespace();
		}
	}

    private UModelElement findMergeTarget(UModelElement refOwner,
                                  EntityStore project, List onlyExist) {
        // The store's merge map is tried first.
        UModelElement esmElement = (UModelElement)
                findMergeTargetObject(
                        refOwner, project.getMergeMap());
        // Only matchable owners fall back to the name pairs, searched on either side by identity.
        if (esmElement == null &&
            isMatchable(refOwner)) {
        	for (Iterator i = onlyExist.iterator();
        	i.hasNext();) {
        		Object obj = i.next();
        		if (!(obj instanceof DependencyLinkItem)) {
        			continue;
        		}
        		DependencyLinkItem pair = (DependencyLinkItem) obj;
        		Object refMatch = pair.getLeftObject();
        		Object esmMatch = pair.getRightObject();
        		if (refMatch == refOwner) {
        			esmElement = (UModelElement) esmMatch;
        			break;
        		} else if (esmMatch == refOwner) {
        			esmElement = (UModelElement) refMatch;
        			break;
        		}
        	}
        }
        return esmElement;
    }

    private void reparentElement(UModelElement refElement,
                                 UModelElement esmElement) {
    	// Diagrams also move their comments before the parent change.
    	SimpleUml sim = SimpleUmlUtil.getSimpleUml(refElement);
        if (sim != null) {
        	if(sim instanceof SimpleDiagram){
        		((SimpleDiagram)sim).changeCommentParent(esmElement);
        	}
        	sim.changeMergeParent(esmElement);
        }else{
        	System.out.println("Null Pointer in preResetNamespace1" + refElement);
        }
    }

	@Override
	protected void resetMergeRelations(UElement refElement,
			UElement esmElement,
	      		 boolean isRemoteFromBase) {
		// Delegates to the SimpleUml wrapper with the second argument fixed to false.
		SimpleUml simRefElement = SimpleUmlUtil.getSimpleUml(refElement);
		simRefElement.resetMergeRelation(esmElement, false,
				isRemoteFromBase);
	}

	@Override
	protected boolean shouldKeepElement(UElement refElement,
			HashMap latestToversion,
			List onlyExist,
			boolean isRemoteFromBase) {
		// A special dependency is kept exactly when isRemoteFromBase is true.
		if (refElement instanceof UDependency &&
		    DiagramRules.isSpecialDependency((UDependency) refElement)) {
			return isRemoteFromBase;
		}

		// A template parameter follows its template, and a parameter-owned element follows its
		// parameter.
		if (refElement instanceof UTemplateParameter) {
			return shouldKeepElement(
			    ((UTemplateParameter) refElement).getSignatrue().getTemplate(),
			    latestToversion, onlyExist, isRemoteFromBase);
		}
		if (refElement instanceof UParameterableElement) {
			UTemplateParameter template =
			    ((UParameterableElement) refElement).getOwningParameter();
			if (template != null) {
				return shouldKeepElement(
				    template, latestToversion, onlyExist, isRemoteFromBase);
			}
		}

		// An element referenced by a change record is kept when that record is selected.
		if(isReferencedByChange(refElement, onlyExist)){
			return true;
		}
		// Otherwise an element the map marks changeable is dropped, and any other element is kept.
		if(isChangeable(refElement, latestToversion)){
			return false;
		}

		return true;
	}

	protected boolean isReferencedByChange(Object refElement, List resets){
		// The first record that refers to the element decides the result, even when that record is
		// unselected.
		for(int i=0;i<resets.size(); i++){
			DiffItem item = (DiffItem)resets.get(i);
			if(item instanceof PropertyChangeRecord){
				Object refOwner = refElement;
				// Actions, classifiers in state, ER relationship ends and constraints are judged
				// through their owner, first type, relationship or first constrained element.
				if(refElement instanceof UAction){
					refOwner = ((UAction)refElement).getXMINamespace();
				}else if(refElement instanceof UClassifierInState){
					refOwner = ((UClassifierInState)refElement).getTypeInv().get(0);
				}else if(refElement instanceof ERRelationshipEnd){
					refOwner = ((ERRelationshipEnd)refElement).getAssociation();
				}else if(refElement instanceof UConstraint){
					refOwner = ((UConstraint)refElement).getConstrainedElements().get(0);
				}
				// Property records are compared against their left object only.
				if(isSameElement(refOwner, item.getLeftObject())){
					return item.isSelected();
				}
			} else if(item instanceof DependencyLinkItem){
				// Name pairs are compared against the element itself, on the left side only.
				if (isSameElement(refElement, item.getLeftObject())) {
					return item.isSelected();
				}
			}
		}
		return false;
	}


    @Override
    public HashMap buildIdMap(
            EntityRoot baseRoot, EntityRoot refRoot,
            HashMap refChangeFlag, List onlyExist) {
        // Maps every base element and presentation ID to a Boolean in-scope flag, which isFlagged
        // later reads as the change flag.
        HashMap flags = new HashMap();
		List basePackages = ModelAccess.getPackageList(baseRoot);
		List refPackages = ModelAccess.getPackageList(refRoot);

		for (Iterator i = baseRoot.entityIterator();
	        i.hasNext();) {
		    UElement diagram = null;
		    String id = null;
		    Object obj = i.next();
		    // A presentation is judged by its diagram, and an element by itself.
		    if (obj instanceof IUPresentation) {
	            diagram = ((IUPresentation) obj).getDiagram();
	            id = ((IUPresentation) obj).getId();
		    } else if (obj instanceof UElement) {
	            diagram = (UElement) obj;
	            id = ((UElement) obj).getId();
	        }

	        if (diagram == null ||
	            id == null) {
	            continue;
	        }

			// An element already in refChangeFlag is judged only against the base packages. Others
			// may fall back to their nearest counterpart owner through isElementInScope.
			Object preMatch = findMergeTargetObject(obj, refChangeFlag);

			if(preMatch == null){
				flags.put(id, isElementInScope(
						baseRoot, refRoot, basePackages,
						refPackages, refChangeFlag, onlyExist, diagram));
			}else{
				flags.put(id, isInScope(diagram, onlyExist, baseRoot,basePackages));
			}
	    }
        return flags;
    }

	@Override
	protected void applyPresentationMerge(EntityStore project,
			HashMap latestToversion,
			List newPaired,
			UElement refElement, UElement esmElement) {
		// Moves every presentation of esmElement onto refElement. Where refElement already has an
		// equivalent presentation, that one hands over its sub-elements, container and clients and
		// is then removed.
		if (!(esmElement instanceof UModelElement &&
			refElement instanceof UModelElement)) {
			return;
		}

		UModelElement esm = (UModelElement) esmElement;
		UModelElement refFix = (UModelElement) refElement;

		List presentations = esm.getPresentations();
		if (presentations == null ||
			presentations.isEmpty()) {
			return;
		}

		EntityStore.markChanged(refFix);
		// Walks backwards, so the remaining indexes stay valid if removePresentation shrinks this
		// list.
		for (int i = presentations.size() - 1; i >= 0; i--) {
			IJomtPresentation esmjm =
			    (IJomtPresentation) presentations.get(i);
			IJomtPresentation refPre =
			    (IJomtPresentation) findEquivalentIn(
			        esmjm, refFix.getPresentations());

			// The old presentation gives up its children, container and clients before it is
			// detached from its diagram and element and removed from the store.
			if (refPre != null) {
				EntityStore.markChanged(refPre);
				// move all children over.
				moveSubElements(latestToversion, esmjm, refPre);
				reassignContainer(latestToversion, newPaired, esmjm, refPre);
				reassignClients(esmjm, refPre, newPaired);

				// A presentation with no diagram only prints a message.
				if (refPre.getDiagram() != null){
					EntityStore.markChanged(refPre.getDiagram());
				    refPre.getDiagram().removePresentation(refPre);
				    refPre.setDiagram(null);
				}else{
					System.out.println("********" + refPre.getModel() + "  's diagram = null ********");
				}

				if (refPre.getModel() != null) {
				    refPre.getModel().removePresentation(refPre);
				    refPre.unsetModel();
				}

				project.removeEntity(refPre);
		    }
			try {
				// move over to new diagram/model
	    		if (refFix instanceof UDiagram &&
	    			esmjm.getDiagram() == esm) {
	    		    esmjm.setDiagram((UDiagram) refFix);
				} else if (esmjm.getModel() == esm) {
				    esmjm.setModel(refFix);
				}
				esm.removePresentation(esmjm);
				refFix.addPresentation(esmjm);
			} catch (IllegalModelTypeException e) {
				e.printStackTrace();
			}
		}


	}

	private void reassignClients(
			IJomtPresentation esmjm, IJomtPresentation refPre,
			List newPaired) {
	    // The loop walks an array copy of the clients.
	    if (refPre.getClients().isEmpty()) {
	        return;
	    }

	    Object[] clients = refPre.getClients().toArray();
	    for (int i = 0; i < clients.length; i++) {
	        IUPresentation client =
	            (IUPresentation) clients[i];
	        // A client the incoming presentation already has is left alone.
	        if (findEquivalentIn(client, esmjm.getClients()) != null) {
	            continue;
	        }
	        // Every occurrence of the old presentation among the client's servers is replaced by
	        // the incoming one at the same index. The loop repeats until indexOf returns -1.
	        int serverIndex = client.getServers().indexOf(refPre);
	        while (serverIndex != -1) {
		        EntityStore.markChanged(client);
		        refPre.removeClient(client);
	            client.addServer(esmjm, serverIndex);

	            serverIndex = client.getServers().indexOf(refPre);
	        }
	    }
	}

	private void reassignContainer(
			HashMap latestToversion, List newPaired,
			IJomtPresentation refElement,
			IJomtPresentation esmElement) {
	    // Containers that are the same by ID need no change.
	    if (isSameElement(esmElement.getContainer(), refElement.getContainer())) {
	    	return; // no change
	    }

	    // When the first record referring to the incoming presentation is selected, it takes the
	    // old presentation's place in that container, or in the counterpart container when the map
	    // gives one.
	    if (isReferencedByChange(refElement, newPaired)) {
			IRectPresentation targetContainer = (IRectPresentation)
				findMergeTargetObject(
				    esmElement.getContainer(), latestToversion);
			// A counterpart container that can hold sub-elements receives the incoming
			// presentation directly.
			if (targetContainer instanceof SubElementContainer) {
				moveSpecificationElement(refElement.getContainer(), targetContainer, refElement);
				if (refElement.getContainer() instanceof SubElementContainer) {
					((SubElementContainer) refElement.getContainer()).removeSubElement(refElement);
				}
				refElement.setContainer(targetContainer);
				((SubElementContainer) targetContainer).addSubElement(refElement);
			} else {
				// Otherwise the incoming presentation goes into the old one's container, which
				// then drops the old presentation.
				moveSpecificationElement(refElement.getContainer(), esmElement.getContainer(), refElement);
				if (refElement.getContainer() instanceof SubElementContainer) {
					((SubElementContainer) refElement.getContainer()).removeSubElement(refElement);
				}
				refElement.setContainer(esmElement.getContainer());
				if (esmElement.getContainer() instanceof SubElementContainer) {
					((SubElementContainer) esmElement.getContainer()).addSubElement(refElement);
					((SubElementContainer) esmElement.getContainer()).removeSubElement(esmElement);
				}
				esmElement.setContainer(null);
	    	}

	    	return;
		}

		// Without a selected change, the old presentation is only detached from its container's
		// specification, realization and sub-element lists.
		if(esmElement.getContainer() instanceof ISubsystemPresentation){
	    	((ISubsystemPresentation) esmElement.getContainer()).
	    		removeSpecificationElement(esmElement);
	    	((ISubsystemPresentation) esmElement.getContainer()).
	    		removeRealizationElement(esmElement);
	    }
		if(esmElement.getContainer() instanceof SubElementContainer){
			((SubElementContainer) esmElement.getContainer()).
	    		removeSubElement(esmElement);
	    }
		esmElement.setContainer(null);
	}

	private void moveSubElements(
			HashMap latestToversion,
			IJomtPresentation refElement,
			IJomtPresentation esmElement) {
		// copy over submembers
	    if (!(esmElement instanceof SubElementContainer)) {
	        return; // no sub elements
	    }

	    // Iterates over a copy because sub-elements are removed from this container inside the
	    // loop.
	    Object[] subElements =
	        ((SubElementContainer) esmElement).
	        getAllSubElements().toArray();
	    for (int i = 0; i < subElements.length; i++) {
	        IJomtPresentation subPresentation =
	            (IJomtPresentation) subElements[i];
	        IJomtPresentation esmSubPresentation = (IJomtPresentation)
	            findMergeTargetObject(subPresentation, latestToversion);
	        // Only sub-elements with no counterpart in the map move to the incoming presentation.
	        if (esmSubPresentation == null) {
	        	moveSpecificationElement(esmElement, refElement, subPresentation);
	            ((SubElementContainer) esmElement).
	                removeSubElement(subPresentation);
	            subPresentation.setContainer((IRectPresentation) refElement);
	            ((SubElementContainer) refElement).
	                addSubElement(subPresentation);
	        } else if (!isSameElement(esmSubPresentation.getContainer(), subPresentation.getContainer())) {
	        }
	    }
	}

	private void moveSpecificationElement(
				IJomtPresentation originContainer,
				IJomtPresentation targetContainer, IJomtPresentation subPre) {
	    // A specification element stays a specification element when both containers are
	    // subsystems.
	    if (originContainer instanceof ISubsystemPresentation &&
			((ISubsystemPresentation)originContainer).getAllSpecificationElements().
			contains(subPre)) {
	    	((ISubsystemPresentation)originContainer).removeSpecificationElement(subPre);
	    	if (targetContainer instanceof ISubsystemPresentation) {
	    		((ISubsystemPresentation) targetContainer).
	    			addSpecificationElement(subPre);
		    }
	    	return;
	    }
	    // A realization element likewise stays a realization element.
	    if (originContainer instanceof ISubsystemPresentation &&
	    	((ISubsystemPresentation)originContainer).getAllRealizationElements().
	    	contains(subPre)) {
	    	((ISubsystemPresentation)originContainer).removeRealizationElement(subPre);
	    	if (targetContainer instanceof ISubsystemPresentation) {
	    		((ISubsystemPresentation) targetContainer).
	    			addRealizationElement(subPre);
	    	}
	    	return;
	    }
	    // Any other sub-element is added to the target's specification list when the target is a
	    // subsystem.
	    if (targetContainer instanceof ISubsystemPresentation) {
	    	((ISubsystemPresentation) targetContainer).
	    		addSpecificationElement(subPre);
		}
	}


	@Override
	public void applyMergeActions(EntityStore project,
			List projectDiff, List allDiffs) {
		// Reorders features and ownerships for property records, and for name pairs whose two
		// sides have the same class, before the base class applies its actions.
		for(Iterator i = allDiffs.iterator(); i.hasNext(); ) {
				Object obj = i.next();
				if(obj instanceof PropertyChangeRecord) {
					applyClassifierChange(project, ((DiffItem)obj));
				} else if (obj instanceof DependencyLinkItem &&
				((DiffItem)obj).getLeftObject().getClass().equals(((DiffItem)obj).getRightObject().getClass())) {
					applyClassifierChange(project, ((DiffItem)obj));
				}
			}
		// The reordering runs first, so the base class works on lists already in the winning
		// order.
		super.applyMergeActions(project, projectDiff, allDiffs);
	}

	@Override
	public void updateHyperlinks(HashMap mergedDiagrams, List oldNames, List newNames) {
		// oldNames and newNames are parallel lists, where index j maps an old name to its new one.
		for (Iterator i = mergedDiagrams.keySet().iterator(); i.hasNext();) {
        	Object key = i.next();
        	Object value = mergedDiagrams.get(key);
        	if (value instanceof UTaggedValue) {
        		UTaggedValue tag = (UTaggedValue) value;
        		// Only tagged values with the hyperlink tag name whose body contains type=model
        		// are rewritten.
        		if (tag.getTag().getName()
        		        .equals("jude.hyperlink")) {
        		    String link = tag.getValue().getBody();
        		    // The first old name found in the body as a substring decides, and the loop
        		    // then stops.
        		    if (link.indexOf("type=model") != -1) {
	        			for (int j = 0; j < oldNames.size(); j++) {
	        				String oldName = (String) oldNames.get(j);
	        				if (link.indexOf(oldName) != -1) {
	            				String newName = (String) newNames.get(j);
	            				// Every occurrence of the old name is replaced, both taken as plain text.
	            				tag.getValue().setBody(link.replace(oldName, newName));
	        					break;
	        				}
	        			}
        		    }
        		}
        	} else if (value instanceof IUPresentation) {
        		IUPresentation pre = (IUPresentation) value;
        		// for each hyperlink
        		List hyperlinks = pre.getHyperlinks();
        		for (Iterator it = hyperlinks.iterator(); it.hasNext();) {
        			// if model link
        			Hyperlink link = (Hyperlink) it.next();
        			// Presentation hyperlinks of type model are renamed by exact name through
        			// indexOf.
        			if (link.getType().equals("model")) {
		        			
	        			int j = oldNames.indexOf(link.getName());
	        			if (j != -1) {
	        				String newName = (String) newNames.get(j);
	        				link.setName(newName);
	        			}
        			}
        		}
        	}
        }
	}
}
