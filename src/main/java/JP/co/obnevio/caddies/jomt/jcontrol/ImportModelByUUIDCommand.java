/*
 * Merges a second model (sourceRoot) into the open project's document, matching elements by ID.
 * execute drives a fixed order: initializeMerge aligns the two sides and builds the ID maps and
 * package lists, prepareMergeElements builds the diff items and an ID index over them, and
 * updateConflictTable presets their choices. Then a mode, the merge dialog or the presets settle
 * the choices, applyMergeAction records or clears history, mergeAll rewrites IDs and applies the
 * differences, and finishProject closes the update batch and rebuilds the views. The ID maps,
 * diffItems and uuidList are shared fields that each step reads after earlier steps have filled or
 * changed them.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.golf.util.CancelException;
import JP.co.obnevio.caddies.golf.util.MergeFlags;
import JP.co.obnevio.caddies.golf.util.MessageResources;
import JP.co.obnevio.caddies.golf.util.NonCompatibleException;
import JP.co.obnevio.caddies.golf.util.ProgressMonitor;
import JP.co.obnevio.caddies.jomt.jmodel.DiagramRules;
import JP.co.obnevio.caddies.jomt.jmodel.IDependencyPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.ModelAccess;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jmodel.TreeNodeData;
import JP.co.obnevio.caddies.jomt.jsystem.DocumentHandler;
import JP.co.obnevio.caddies.jomt.jsystem.ResourceAccess;
import JP.co.obnevio.caddies.jomt.jsystem.SystemContext;
import JP.co.obnevio.caddies.jomt.jutil.ModifyHistoryManager;
import JP.co.obnevio.caddies.jomt.jutil.ListUtils;
import JP.co.obnevio.caddies.jomt.jutil.ReferenceProjectUtil;
import JP.co.obnevio.caddies.jomt.jview.EasyMergeDialog;
import JP.co.obnevio.caddies.jomt.jview.RelatedPresentationSet;
import JP.co.obnevio.caddies.jomt.jview.DiffItem;
import JP.co.obnevio.caddies.jomt.jview.PropertyChangeRecord;
import JP.co.obnevio.caddies.jomt.jview.DiagramChangeRecord;
import JP.co.obnevio.caddies.jomt.jview.MergeDialogBase;
import JP.co.obnevio.caddies.jomt.jview.DependencyLinkItem;
import JP.co.obnevio.caddies.jomt.jview.DialogUtil;
import JP.co.obnevio.caddies.jomt.jview.ProjectAccessor;
import JP.co.obnevio.caddies.jomt.server.ServerLongCommand;
import JP.co.obnevio.caddies.matrix.MatrixUtilities;
import JP.co.obnevio.caddies.uml.BehavioralElements.Collaborations.UInteractionDiagram;
import JP.co.obnevio.caddies.uml.BehavioralElements.CommonBehavior.UAction;
import JP.co.obnevio.caddies.uml.BehavioralElements.StateMachines.UStateChartDiagram;
import JP.co.obnevio.caddies.uml.BehavioralElements.StateMachines.USubmachineState;
import JP.co.obnevio.caddies.uml.BehavioralElements.UseCases.UInclude;
import JP.co.obnevio.caddies.uml.BehavioralElements.UseCases.UUseCase;
import JP.co.obnevio.caddies.uml.BehavioralElements.UseCases.UUseCaseImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAttribute;
import JP.co.obnevio.caddies.uml.Foundation.Core.UBehavioralFeature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElementOwnership;
import JP.co.obnevio.caddies.uml.Foundation.Core.UFeature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UStructuralFeature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UTemplateSignature;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackageImp;
import JP.co.obnevio.caddies.uml.ModelManagement.USubsystem;
import JP.co.obnevio.caddies.uml.ModelManagement.USubsystemImp;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleUml;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleUmlUtil;
import JP.co.obnevio.caddies.uml.exception.IllegalModelTypeException;
import JP.co.obnevio.caddies.uml.mindmap.UMindMapDiagram;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;


/**
 * document, sourceRoot, diffItems, detector, versions, serverMode, sourceProvided,
 * useFlexibleMerge and selectedPackages are used here without being declared, so they come from
 * ImportModelCommand.
 */
public class ImportModelByUUIDCommand extends ImportModelCommand {

	/**
	 * Collects every item that markConflicting forces to the selected state; items are only added
	 * here.
	 */
	private Set conflictElements = new HashSet();
	/**
	 * IDs returned by detector.collectUuids for the source root and selectedPackages;
	 * finishProject and getPackageVersions walk it by index.
	 */
	private List uuidList;
	/**
	 * Maps ID to element for the current document root; mergePair and renameKey move entries to
	 * new keys while pairs are merged.
	 */
	private HashMap elementMap;
	/**
	 * Same ID-to-element map, built over sourceRoot.
	 */
	private HashMap rightElementMap;
	/**
	 * Built by detector.buildIdMap from the document root toward sourceRoot, limited by uuidList.
	 */
	private HashMap linkMap;
	/**
	 * The buildIdMap result in the opposite direction, from sourceRoot toward the document root;
	 * applyDiffs consumes it.
	 */
	private HashMap reverseMap;
	/**
	 * Packages that finishProject flags as unsolved after the merge.
	 */
	private List unsolvedPackages;
	/**
	 * Maps an ID to the list of diff items whose left or right object has that ID, filled by
	 * prepareMergeElements.
	 */
	private HashMap conflictMap;
	ServerLongCommand serverCommand;
	/**
	 * When true, updateConflictTable keeps the local side of every marked, enabled item,
	 * showMergeDialog only asks for confirmation, and applyMergeAction deletes package history.
	 */
	private boolean applyToAllFlag = false;
	/**
	 * Slot 0 holds the resource group, slot 1 the message key and slot 2 the name-conflict text
	 * shown by prepareMergeElements.
	 */
	private String[] alertArgs = new String[3];

	/**
	 * With applyToAllFlag set, true lets showMergeDialog skip the confirmation prompt.
	 */
	private boolean confirmed = false;

	// 1 or 2 resolves every difference at once without showing the dialog
	private int selectedMode;

	/**
	 * The detector performs the syncing, ID map building and final merge actions for every step of
	 * this command.
	 */
	public ImportModelByUUIDCommand() {
		detector = new MergeConflictDetector();
	}

	public void setServerCommand(ServerLongCommand serverCommand) {
		this.serverCommand = serverCommand;
	}

	/**
	 * Executes the commands.
	 */
	@Override
	public void execute() {
		// 参照プロジェクトを持っているときはマージ出来なくする
		MergeFlags.mergeEnabled = false;
		// This return comes before the try block, so the finally clause does not run and
		// mergeEnabled has to be reset here.
		if(ReferenceProjectUtil.getReferenceCount()!=0){
			DialogUtil.showMessage("app", "tell_not_support_merge_because_has_refer_project.message");
			MergeFlags.mergeEnabled = true;
			return;
		}
		// The recording state is saved so finally can restore it; pair merges record history
		// during the merge and other merges do not.
		boolean isRecord = ModifyHistoryManager.getManager().isRecord();
		try {
			if (isPairMerge()) {
				ModifyHistoryManager.getManager().setIsRecord(true);
			} else {
				ModifyHistoryManager.getManager().setIsRecord(false);
			}
			// A missing project returns inside the try, so finally still restores the recording
			// flag and mergeEnabled.
			Project project = ProjectAccessor.getCurrentProject();
			if (project == null) {
				return;
			}

			document = project.doc;
			// A caller that already set sourceRoot skips the open step; in server mode the file is
			// never opened here, so sourceRoot must have been set beforehand or the import
			// cancels.
			if (sourceProvided == false) {
				if (serverMode == false) {
					sourceRoot = openSourceModel();
				}
				if (sourceRoot == null) { // Open CANCELED
					document.cancelUpdate();
					return;
				}
			}
			// Opens the update batch that finishProject's endUpdate or one of the cancelUpdate
			// calls closes.
			document.beginUpdate();
			// initializeMerge must run first because prepareMergeElements and updateConflictTable
			// read the ID maps it builds, and the presets must exist before any dialog shows the
			// items.
			initializeMerge();
			prepareMergeElements();
			updateConflictTable(elementMap, conflictMap);

			// マージテーブルを表示するかのフラグ
			boolean isShowCheckList ;
			// Headless runs never show the table; with no mode set they go straight to
			// applyMergeAction using the choices updateConflictTable preset.
			if(SystemContext.isHeadless()){
				isShowCheckList = false;
			}else{
				// 設定パネルによって変える
				isShowCheckList = SystemContext.preferences.getBoolean("merge_model.show_conflict_table");
			}

			// Mode 1 passes isLocalMode true to applyToAll, mode 2 passes false.
			if (selectedMode == 1
					|| selectedMode == 2) {
				applyToAll(selectedMode == 1);
			} else if (isShowCheckList) {
				// A rejected or skipped dialog rolls back; when there were no diff items at all,
				// package history is still cleared and the project finished before the cancel.
				if (!showMergeDialog(elementMap, conflictMap)) {
					if (diffItems.isEmpty()) {
						deleteHistoryOfPackages(uuidList, elementMap);
						finishProject(project);
					}
					document.cancelUpdate();
					// The views show the restored root, not the objects the merge worked on.
					SystemContext.projectViewer.prepareView(project);
					return;
				}
				// Action defaults are aligned with their diagrams only on the dialog path.
				applyActions();
			}
			// History is recorded or deleted before mergeAll rewrites element IDs.
			applyMergeAction(uuidList, elementMap, diffItems);

			mergeAll();
			finishProject(project);

		} catch (CancelException e) {
			startUpdateLock(false);
			document.cancelUpdate();
			return;
		} catch (NonCompatibleException e) {
			this.openFailed = true;
			startUpdateLock(false);
			document.cancelUpdate();
			DialogUtil.showError("app", e.getMessage() != null ? e.getMessage()
							: "noncompatible_model_error.message");
			return;
		} catch (IOException e) {
			this.openFailed = true;
			startUpdateLock(false);
			document.cancelUpdate();
			DialogUtil.showError("app", "tell_open_fail.message");
			return;
		} catch (Exception e) {
			startUpdateLock(false);
			document.cancelUpdate();
			DialogUtil.showException(e);
			return;
		} finally {
			ModifyHistoryManager.getManager().setIsRecord(isRecord);
			// 参照プロジェクトがないときはマージ可能にする
			MergeFlags.mergeEnabled = true;
		}
	}

	/**
	 * endUpdate closes the batch opened in execute; the handler is reset and listeners notified
	 * before undo edits are cleared, so undo cannot step back across the merge.
	 */
	private void finishProject(Project project) {
		document.endUpdate();
		document.setHandler(new DocumentHandler());
		document.fireUpdated();
		ListUtils.releaseLock(document);
		project.clearAllUndoableEdit();

		// Views are only rebuilt when a UI exists.
		if (!SystemContext.isHeadless()) {
			SystemContext.projectViewer.prepareView(project);
			SystemContext.editorManager.reset();
			CreateProjectViewCommand command = new CreateProjectViewCommand();
			command.setProject(project); // Projectをセット
			runCommand(command);
		}

		// Entry i of uuidList takes versions[i], the version read from the source package, and
		// loses its unsolved flag.
		for (int i = 0; i < uuidList.size(); i++) {
			Object object = elementMap.get(uuidList.get(i));
			if (object instanceof UPackage) {
				UPackage up = (UPackage) object;
				up.setVersion(versions[i]);
				String message = up.getFullName() + "=" + up.getVersion();
				if (up.isUnsolvedFlag()){
					up.setUnsolvedFlag(false);
					message += " unsolvedFlag true --> false";
				}
			}
		}

		// This runs after the clearing loop, so a package that is both imported and listed here
		// ends up flagged unsolved.
		for (UPackage pack : (List<UPackage>) unsolvedPackages) {
			pack.setUnsolvedFlag(true);
			String message = pack.getFullName() + " unsolvedFlag false --> true";
			// Debug Code
			System.out.println(message);
		}

		SystemContext.viewManager.getActionState().update();
		SystemContext.viewManager.getActionState().refresh();
	}

	/**
	 * isLocalMode is true for mode 1 and false for mode 2.
	 */
	private void applyToAll(boolean isLocalMode) {
		// Items are visited in containment order; updateSelection carries the choice to their related
		// items.
		for (DiffItem item : (List<DiffItem>) DiffItem.orderWithContainment(diffItems)) {
			item.updateSelection(isLocalMode, diffItems);
		}
	}

	/**
	 * A null monitor turns every progress call into a no-op.
	 */
	public void mergeAll() throws CloneNotSupportedException {
		mergeWithProgress(null, 0);
	}

	/**
	 * The three phases advance by 3/10, 6/10 and 1/10 of progressMax using integer division; 100
	 * gives 30, 60 and 10, but 7 gives 2, 4 and 0, so the total can fall short of progressMax.
	 */
	public void mergeWithProgress(ProgressMonitor monitor, int progressMax)
			throws CloneNotSupportedException {
		String sp = "    ";
		MessageResources resources = ResourceAccess.getMessages();
		setProgressLabel(monitor, sp + resources.getString("ui.progress.solving_conflicts.label"));
		// removeIds is gathered before collectPairs changes element IDs and is passed to
		// applyMergeLists at the end.
		List removeIds = collectDependencyIds();
		// collectPairs renames keys in all four maps, so mergeDependencies and applyDiffs see the
		// paired IDs.
		collectPairs(elementMap, rightElementMap, linkMap, reverseMap);
		mergeDependencies();
		// Unselected items get copied right-hand elements before applyDiffs runs.
		fixPresentations();
		advanceProgress(monitor, progressMax * 3 / 10);
		setProgressLabel(monitor, sp + resources.getString("ui.progress.merging.label"));
		applyDiffs(reverseMap);
		advanceProgress(monitor, progressMax * 6 / 10);
		postMergeFix();
		setProgressLabel(monitor, sp + resources.getString("ui.progress.post_merging.label"));
		applyMergeLists(removeIds, diffItems);
		advanceProgress(monitor, progressMax * 1 / 10);
	}

	/**
	 * Only matrix dependencies are gathered on each side; IDs in newMatrixIds are exempt from
	 * removal.
	 */
	private void mergeDependencies() {
		Collection usedDependencies = collectDependencies(document.getRoot());
		Collection newDependencies = collectDependencies(sourceRoot);
		Collection newMatrixIds = collectMatrixDependencies(newDependencies);
		// With flexible merge the remote dependencies are checked against local elements while the
		// document root points at sourceRoot; otherwise local dependencies are checked against
		// remote elements.
		if (useFlexibleMerge) {
			EntityRoot oldRoot = document.getRoot();
			document.setRoot(sourceRoot);
			removeInvisibleDependencies(newDependencies, elementMap, newMatrixIds);
			// The original root is put back right after the removal pass.
			document.setRoot(oldRoot);
		} else {
			removeInvisibleDependencies(usedDependencies, rightElementMap, newMatrixIds);
		}
	}

	/**
	 * A remote dependency whose ID already exists locally is kept by ID; otherwise the local
	 * matrix value between the same supplier and client, looked up by the first supplier and first
	 * client only, is paired with it through applyElementChange and both IDs are kept.
	 */
	private Collection collectMatrixDependencies(Collection newDependencies) {
		Collection result = new HashSet();
		for (UDependency dependency : (Collection<UDependency>) newDependencies) {
			String id = getElementId(dependency);
			if (elementMap.containsKey(id)) {
				result.add(id);
			} else {
				UModelElement supplier = (UModelElement) elementMap.get(getElementId(dependency.getSupplier().get(0)));
				UModelElement client = (UModelElement) elementMap.get(getElementId(dependency.getClient().get(0)));
				UDependency matrix = MatrixUtilities.getMatrixValueModel(supplier, client);
				if (matrix != null) {
					result.add(getElementId(matrix));
					result.add(id);
					applyElementChange(matrix, dependency);
				}
			}
		}
		return result;
	}

	/**
	 * Each dependency not in newMatrixIds has its first supplier and first client looked up by ID
	 * in the given map; when the matrix has a visible cell between client and supplier, the
	 * dependency is removed.
	 */
	private void removeInvisibleDependencies(Collection options, HashMap map,
			Collection newMatrixIds) {
		Object[] dependencies = options.toArray();
		for (int i = 0; i < dependencies.length; i++) {
			UDependency dep = (UDependency) dependencies[i];
			if (!newMatrixIds.contains(dep.getId())) {
				UModelElement supplier = (UModelElement) map.get(getElementId(dep
						.getSupplier().get(0)));
				UModelElement client = (UModelElement) map.get(getElementId(dep
						.getClient().get(0)));
				if (MatrixUtilities.hasVisibleCell(client, supplier)) {
					removeDependency(dep);
				}
			}
		}
	}

	/**
	 * Walks every entity of the root and keeps only dependencies DiagramRules treats as matrix
	 * dependencies.
	 */
	private Collection collectDependencies(EntityRoot root) {
		Collection result = new ArrayList();
		for (Iterator iter = root.entityIterator(); iter.hasNext();) {
			Object entity = iter.next();
			if (entity instanceof UDependency) {
				UDependency dep = (UDependency) entity;
				if (DiagramRules.isMatrixDependency(dep)) {
					result.add(entity);
				}
			}
		}
		return result;
	}

	private void removeDependency(UDependency dep) {
		// The loop works on an array copy, so it does not depend on whether setModel changes the
		// presentation list.
		Object[] ps = dep.getPresentations().toArray();
		for (int i = 0; i < ps.length; i++) {
			IUPresentation p = (IUPresentation) ps[i];
			try {
				// A presentation that rejects the null model is skipped so the rest are still
				// detached.
				p.setModel(null);
			} catch (IllegalModelTypeException ignore) {
			}
		}
		dep.removeAllPresentations();
		SimpleUml sUml = SimpleUmlUtil.getSimpleUml(dep);
		// The model element is removed through its SimpleUml wrapper; with no wrapper only the
		// presentations are detached.
		if (sUml != null) {
			sUml.remove();
		}
	}

	private void advanceProgress(ProgressMonitor monitor, int value) {
		if (monitor != null) {
			monitor.setValue(monitor.getValue() + value);
		}
	}

	private void setProgressLabel(ProgressMonitor monitor, String label) {
		if (monitor != null) {
			monitor.setLabel(label);
		}
	}

	/**
	 * For unselected property records and unselected link items whose two sides share a class, the
	 * right-hand element is swapped for a copy; the source root model itself is never swapped.
	 */
	private void fixPresentations() throws CloneNotSupportedException {
		for (DiffItem item : (List<DiffItem>) diffItems) {
			if (item instanceof PropertyChangeRecord) {
				if (item.getRightObject() instanceof UElement && item.getRightObject() != ModelAccess.getRootModel(sourceRoot) && !item.isSelected()) {
					item.setRightObject(copyElement((UElement) item.getRightObject()));
				}
			} else if (item instanceof DependencyLinkItem && item.getLeftObject() instanceof UElement && item.getRightObject() instanceof UElement
						&& item.getLeftObject().getClass().equals(item.getRightObject().getClass()) && !item.isSelected()) {
				item.setRightObject(copyElement((UElement) item.getRightObject()));
			}
		}
	}

	/**
	 * Builds a new use case, classifier, subsystem or package and adds the source's own child
	 * objects to it; only the template signature is cloned. No ID, name or other attribute is set,
	 * and any other type is returned unchanged. The checks run in order, so an object matching
	 * several types takes the first branch.
	 */
	private UElement copyElement(UElement src) throws CloneNotSupportedException {
		UElement clone = src;
		if (src instanceof UUseCase) {
			UUseCase srcUseCase = (UUseCase) src;
			UUseCase cloneUseCase = new UUseCaseImp();
			clone = cloneUseCase;
			for (UInclude include : (List<UInclude>) srcUseCase.getAdditionInvs()) {
				cloneUseCase.addAdditionInv(include);
			}
		} else if (src instanceof UClassifier) {
			UClassifier srcClassifier = (UClassifier) src;
			UClassifier cloneClassifier = new UClassifierImp();
			clone = cloneClassifier;
			for (UStructuralFeature feature : (List<UStructuralFeature>) srcClassifier.getStructuralFeatures()) {
				cloneClassifier.addStructuralFeature(feature);
			}
			for (UBehavioralFeature feature : (List<UBehavioralFeature>) srcClassifier.getBehavioralFeatures()) {
				cloneClassifier.addBehavioralFeature(feature);
			}
			UTemplateSignature tSignature = srcClassifier.getOwnedTemplateSignature();
			if (tSignature != null) {
				UTemplateSignature cloneSignature = (UTemplateSignature) tSignature.clone();
				cloneClassifier.setOwnedTemplateSignature(cloneSignature);
			}
		} else if (src instanceof USubsystem) {
			USubsystem srcSubsystem = (USubsystem) src;
			USubsystem cloneSubsystem = new USubsystemImp();
			clone = cloneSubsystem;
			for (UElementOwnership ownership : (List<UElementOwnership>) srcSubsystem.getOwnedElementOwnerships()) {
				cloneSubsystem.addOwnedElementOwnership(ownership);
			}
			for (UBehavioralFeature feature : (List<UBehavioralFeature>) srcSubsystem.getBehavioralFeatures()) {
				cloneSubsystem.addBehavioralFeature(feature);
			}
		} else if (src instanceof UPackage) {
			UPackage srcPackage = (UPackage) src;
			UPackage clonePackage = new UPackageImp();
			clone = clonePackage;
			for (UElementOwnership ownership : (List<UElementOwnership>) srcPackage.getOwnedElementOwnerships()) {
				clonePackage.addOwnedElementOwnership(ownership);
			}
		}
		return clone;
	}

	/**
	 * store others which need.
	 *
	 */
	public void prepareMergeElements() {
		// A same-ID, different-class conflict only warns; the import continues.
		String msg = getNameConflict();
		if (msg != null && !msg.equals("")) {
			alertArgs[0] = "app";
			alertArgs[1] = "alert_for_defferent_class_with_same_id.message";
			alertArgs[2] = msg;
			DialogUtil.showWarning(alertArgs[0], ResourceAccess.getMessages().getString(alertArgs[1]) + "\n" + alertArgs[2]);
		}

		// Items already present are reused rather than rebuilt.
		if (diffItems == null) {
			diffItems = createDiffItems(elementMap, rightElementMap,
					linkMap, reverseMap);
		}
		// An item is indexed under its left ID and, when different, its right ID; left "a" and
		// right "b" puts it under both keys, equal IDs put it under one.
		conflictMap = new HashMap();
		for (DiffItem item : (List<DiffItem>) diffItems) {
			String id = getElementId(item.getLeftObject());
			if (id != null) {
				addToIndex(item, conflictMap, id);
			}
			String remoteId = getElementId(item.getRightObject());
			if (remoteId != null && !remoteId.equals(id)) {
				addToIndex(item, conflictMap, remoteId);
			}
		}

	}

	/**
	 * 比較に必要なデータの準備のための初期化
	 *
	 */
	public void initializeMerge() {
		// The entity store is pointed at the document before any element is changed.
		SimpleUmlUtil.setEntityStore(document);
		// Root models are aligned first, then the other models, dependencies and dependency
		// presentations, so the ID maps built below reflect the IDs these steps set.
		applyElementChange(ModelAccess.getDocumentModel(document), ModelAccess.getRootModel(sourceRoot));
		// 一般的に必要なマージ
		mergeModels();
		// 依存関係の同期
		detector.syncDependencies(document, sourceRoot);
		// 依存関係のプレゼンテーションの同期
		mergeDependencyPresentations();

		// uuidList配列に情報を入れる
		uuidList = detector.collectUuids(sourceRoot, selectedPackages);

		// ID MAPを作成
		elementMap = ModelAccess.createIdMap(document.getRoot());
		rightElementMap = ModelAccess.createIdMap(sourceRoot);

		// 比較できるLISTを作成
		linkMap = detector.buildIdMap(document.getRoot(), sourceRoot, rightElementMap, uuidList);
		// 逆方向
		reverseMap = detector.buildIdMap(sourceRoot, document.getRoot(), elementMap, uuidList);

		// Versions are read from the source side, which finishProject later writes onto the local
		// packages.
		versions = getPackageVersions(rightElementMap, uuidList);

		unsolvedPackages = detector.collectUnsolvedPackages(elementMap, sourceRoot, selectedPackages);

		// ルートモデルの名前をあわせる
		ModelAccess.getRootModel(sourceRoot).setNameString(
				ModelAccess.getDocumentModel(document).getNameString());
	}

	/**
	 * Aligns logical, secondary and profile models and finally the top elements of the logical
	 * models.
	 */
	private void mergeModels() {
		UModel localLogicalModel = ModelAccess.getLogicalModel(document);
		UModel remoteLogicalModel = ModelAccess.getRootLogicalModel(sourceRoot);
		applyElementChange(localLogicalModel, remoteLogicalModel);

		applyElementChange(ModelAccess.getSecondaryModel(document), ModelAccess.getRootSecondaryModel(sourceRoot));

		UModel localProfile = ModelAccess.getProfileModel(document);
		UModel remoteProfile = ModelAccess.getRootProfileModel(sourceRoot);
		if (localProfile != null && remoteProfile != null) {
			applyElementChange(localProfile, remoteProfile);
			// Every owned element of both profiles is cast to UClassifier; each remote stereotype
			// is aligned with the first local one of the same name but a different ID.
			List localStereotypes = localProfile.getAllOwnedElements();
			for (UClassifier remoteStereotype : (List<UClassifier>) remoteProfile
					.getAllOwnedElements()) {
				for (UClassifier localStereotype : (List<UClassifier>) localStereotypes) {
					if (localStereotype.getNameString().equals(remoteStereotype.getNameString())
							&& !localStereotype.getId().equals(remoteStereotype.getId())) {
						applyElementChange(localStereotype, remoteStereotype);
						break;
					}
				}
			}
		}

		applyElementChange(ModelAccess.getTopElement(localLogicalModel), ModelAccess.getTopElement(remoteLogicalModel));
	}

	/**
	 * The pair-merge flag decides how the detector applies the change.
	 */
	private void applyElementChange(Object local, Object remote) {
		detector.applyChange(isPairMerge(), local, remote);
	}

	/**
	 * Both sides are synced first; then each local dependency presentation is aligned, together
	 * with its model, to a matching remote one whose ID differs. Matches with the same ID need no
	 * change.
	 */
	private void mergeDependencyPresentations() {
		detector.syncDependencyPresentations(document, document.getRoot());
		detector.syncDependencyPresentations(document, sourceRoot);

		List localPresentations = ModelAccess.getAllPresentations(document.getRoot());
		List remotePresentations = ModelAccess.getAllPresentations(sourceRoot);
		for (Object localEntity : localPresentations) {
			if (!(localEntity instanceof IDependencyPresentation)) {
				continue;
			}
			IDependencyPresentation localPresentation = (IDependencyPresentation) localEntity;
			IDependencyPresentation remotePresentation = findMatchingPresentation(localPresentation, remotePresentations);
			if (remotePresentation != null
					&& !remotePresentation.getId().equals(localPresentation.getId())) {
				applyElementChange(localPresentation, remotePresentation);
				applyElementChange(localPresentation.getModel(), remotePresentation.getModel());
			}
		}
	}

	/**
	 * 一番最初に見つかった依存関係のプレゼンテーションのみが対応される．
	 */
	private IDependencyPresentation findMatchingPresentation(IDependencyPresentation localEntity, List remotePresentations) {
		// The order of remotePresentations decides the result: a subset match early in the list
		// wins over an ID match later on.
		for (Object remoteEntity : remotePresentations) {
			if (!(remoteEntity instanceof IDependencyPresentation)) {
				continue;
			}
			IDependencyPresentation candidate = (IDependencyPresentation) remoteEntity;
			if (candidate.getId().equals(localEntity.getId())
					|| isServerSubset(candidate, localEntity)) {
				return candidate;
			}
		}
		return null;
	}

	/**
	 * True when every server of the local presentation appears by ID among the candidate's
	 * servers; a local presentation with zero servers matches any candidate.
	 */
	private boolean isServerSubset(IDependencyPresentation candidate,
			IDependencyPresentation localEntity) {
		for (int i = 0; i < localEntity.getServerNum(); i++) {
			if (!containsPresentationId(localEntity.getServer(i), candidate.getServers())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * IDs are compared rather than object identity, since the two sides are separate object
	 * graphs.
	 */
	private boolean containsPresentationId(IUPresentation presentation, List list) {
		for (IUPresentation contained : (List<IUPresentation>)list) {
			if (contained.getId().equals(presentation.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds the item to the list stored under the key, creating the list if needed.
	 */
	private void addToIndex(DiffItem item, HashMap map, String key) {
		if (map.containsKey(key)) {
			List list = (List) map.get(key);
			// An item already listed under the key is not added twice.
			if (!list.contains(item)) {
				list.add(item);
			}
		} else {
			List list = new ArrayList();
			list.add(item);
			map.put(key, list);
		}
	}

	/**
	 * Returns null for null or unknown types; a tree node prefers its element's ID and falls back
	 * to a UElement user object.
	 */
	private String getElementId(Object element) {
		String result = null;
		if (element instanceof UElement) {
			result = ((UElement) element).getId();
		} else if (element instanceof IUPresentation) {
			result = ((IUPresentation) element).getId();
		} else if (element instanceof TreeNodeData) {
			TreeNodeData data = (TreeNodeData) element;
			if (data.getElement() != null) {
				result = data.getElement().getId();
			} else if (data.getUserObject() instanceof UElement) {
				result = ((UElement) data.getUserObject()).getId();
			}
		}
		return result;
	}

	/**
	 * The checks run in order: apply-to-all deletes package history, pair merge deletes history of
	 * unselected items, and any other merge records history.
	 */
	private void applyMergeAction(List uuidList, HashMap allIds, List diffs) {
		if (applyToAllFlag) {
			deleteHistoryOfPackages(uuidList, allIds);
		} else if (isPairMerge()) {
			deleteAllHistory();
		} else {
			saveHistory(allIds, diffs);
		}
	}

	/**
	 * Recording is forced on for the loop and restored after; only marked items are looked at.
	 */
	private void saveHistory(Map allIds, List diffs) {
		boolean isRecord = ModifyHistoryManager.getManager().isRecord()	;
		ModifyHistoryManager.getManager().setIsRecord(true);
		List packages = ModelAccess.getAllPackages(sourceRoot);
		for (DiffItem item : (List<DiffItem>) diffs) {
			if (!item.isMarked()) {
				continue;
			}
			// Unchanged items keep history when selected or when they are added state diagrams;
			// otherwise their history is removed.
			if (!item.isChanged()) {
				if (item.isSelected() || isAddedDiagramState(item, diffs)) {
					continue;
				}
				removeHistory(item.getLeftObject() != null ? item.getLeftObject() : item.getRightObject());
				continue;
			}
			// Disabled items keep history only when selected.
			if (!item.isEnabled()) {
				if (item.isSelected()) {
					continue;
				}
				removeHistory(item.getLeftObject() != null ? item.getLeftObject() : item.getRightObject());
				continue;
			}
			int flag = historyFlag(item);
			if (item.isSelected()) {
				// A presentation set with no local side records its owning package: the local
				// package if resolvePackage finds one, otherwise the remote package's ID.
				if (item instanceof RelatedPresentationSet && item.getLeftObject() == null) { // PresentationSet
					Object pre = item.getRightObject();
					UElement moduleOwner = getOwnerElement(item.getRightObject());
					UPackage module = ModelAccess.findOwnerPackage(packages, moduleOwner);
					UPackage localModule = resolvePackage(module,
							allIds, diffs);
					if (localModule != null) {
						ModifyHistoryManager.getManager().saveOwnerShip(pre, localModule.getId());
					} else {
						ModifyHistoryManager.getManager().saveOwnerShip(pre, module.getId());
					}
					ModifyHistoryManager.getManager().addHistory(pre, flag);
					continue;
				}
				Object pre = (item.getLeftObject() != null) ? item.getLeftObject() : item.getRightObject();
				ModifyHistoryManager.getManager().addHistory(pre, flag);
				continue;
			}
			// Unselected items only get history when they are added state diagrams.
			if (isAddedDiagramState(item, diffs)) {
				Object pre = item.getLeftObject() != null ? item.getLeftObject() : item.getRightObject();
				ModifyHistoryManager.getManager().addHistory(pre, flag);
			}
		}
		ModifyHistoryManager.getManager().setIsRecord(isRecord);
	}

	/**
	 * True when the remote state chart's presentations include all presentations of a submachine
	 * state in a state diagram that exists only remotely; a submachine state with no presentations
	 * matches any state chart.
	 */
	private boolean isAddedDiagramState(DiffItem item, List diffItems) {
		if (item instanceof DiagramChangeRecord) {
			Object figure = item.getRightObject();
			if (figure instanceof UStateChartDiagram) {
				UStateChartDiagram stateChart = (UStateChartDiagram) figure;
				for (UStateChartDiagram diagram : (List<UStateChartDiagram>) collectStateDiagrams(diffItems)) {
					for (USubmachineState state : (List<USubmachineState>)diagram.getStateMachine().getSubmahinceInvs()) {
						if (stateChart.getPresentations().containsAll(state.getPresentations())){
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Gathers remote state chart diagrams of presentation sets that have no local diagram.
	 */
	private List collectStateDiagrams(List diffItems) {
		List result = new ArrayList();
		for (DiffItem item : (List<DiffItem>) diffItems) {
			if (item instanceof RelatedPresentationSet
					&& item.getLocalDiagram() == null) {
				if (item.getRemoteDiagram() instanceof UStateChartDiagram) {
					result.add(item.getRemoteDiagram());
				}
			}
		}
		return result;
	}

	private void removeHistory(Object element) {
		// Interaction, state chart and mind map diagrams have their diagram history cleared; other
		// elements have their history deleted.
		if (isDiagramOfKind(element)) {
			ModifyHistoryManager.getManager().clearDiagramHistory((UDiagram) element);
		} else {
			ModifyHistoryManager.getManager().deleteHistory(element);
		}
	}

	/**
	 * A presentation yields its diagram, an element yields itself, and anything else yields null.
	 */
	private UElement getOwnerElement(Object pre) {
		UElement moduleOwner = null;
		if (pre instanceof IUPresentation) {
			moduleOwner = ((IUPresentation) pre).getDiagram();
		} else if (pre instanceof UElement) {
			moduleOwner = (UElement) pre;
		}
		return moduleOwner;
	}

	/**
	 * Looks up the package ID in the map first, then a link item whose right object is that same
	 * instance; returns null if neither matches. remotePackage must not be null.
	 */
	private UPackage resolvePackage(UPackage remotePackage, Map packageIds,
			List diffItems) {
		if (packageIds.containsKey(remotePackage.getId())) {
			return (UPackage) packageIds.get(remotePackage.getId());
		}
		for (DiffItem packageItem : (List<DiffItem>)diffItems) {
			if (packageItem instanceof DependencyLinkItem) {
				if (packageItem.getRightObject() == remotePackage) {
					return (UPackage) packageItem.getLeftObject();
				}
			}
		}
		return null;
	}

	private int historyFlag(DiffItem item) {
		// Returns 1 for ordinary items. Presentation sets get 0 when a local side exists and
		// ADDED otherwise.
		int result = 1;
		if (item instanceof RelatedPresentationSet) {
			if (item.getLeftObject() != null) {
				result = 0;
			} else {
				result = ModifyHistoryManager.ADDED;
			}
		}
		return result;
	}

	/**
	 * An ID with no element is deleted by ID string, a package by object, and other elements are
	 * skipped.
	 */
	private void deleteHistoryOfPackages(List packageIds, HashMap allIds) {
		for (String id : (List<String>)packageIds) {
			Object element = allIds.get(id);
			if (element == null) {
				ModifyHistoryManager.getManager().deleteHistoryOfPackage(id, false);
			} else if (element instanceof UPackage){
				ModifyHistoryManager.getManager().deleteHistoryOfPackage((UPackage)element, false);
			}
		}
	}

	/**
	 * Null entries are skipped; the left object is preferred as the history key.
	 */
	private void deleteAllHistory() {
		for (DiffItem item : (List<DiffItem>) diffItems) {
			if (item == null) {
				continue;
			}
			if (item.isSelected() == false) {
				Object replaceElement;
				if (item.getLeftObject() != null) {
					replaceElement = item.getLeftObject();
				} else {
					replaceElement = item.getRightObject();
				}
				ModifyHistoryManager.getManager().deleteHistory(replaceElement);
			}
		}
	}

	/**
	 * After the detector applies the actions, every modified entity of the document is unlocked.
	 */
	private void applyMergeLists(List removeIds, List diffs) {
		detector.applyMergeActions(document, removeIds, diffs);
		Iterator iterator = document.modifiedEntityIterator();
		while (iterator.hasNext()) {
			ListUtils.releaseLock(iterator.next());
		}
	}

	/**
	 * Headless runs skip locking; otherwise a new thread changes the lock state, so the change
	 * happens apart from the caller's thread.
	 */
	private void startUpdateLock(boolean lock) {
		if(SystemContext.isHeadless()){
			return;
		}
		new UpdateLockThread(this, lock).start();
	}

	/**
	 * Walks diffItems from the end, so index k of localIds and remoteIds belongs to the same item;
	 * link-only items and pairs that are not both elements are skipped, and the ID rewrite runs
	 * once after the loop.
	 */
	private void collectPairs(HashMap idMap, HashMap newElementMap,
			HashMap linkMap, HashMap reverseMap) {
		List localIds = new ArrayList();
		List remoteIds = new ArrayList();
		for (int i = diffItems.size() - 1; i >= 0; i--) {
			DiffItem item = (DiffItem) diffItems.get(i);
			if (item instanceof DependencyLinkItem) {
				if (detector.isLinkOnly(item)) { // リンクのみ使用の関係。
					continue;
				}
				if (item.getLeftObject() instanceof UElement
						&& item.getRightObject() instanceof UElement) {
					UElement localElement = (UElement) item.getLeftObject();
					UElement remoteElement = (UElement) item.getRightObject();
					EntityStore.markModified(localElement);
					localIds.add(localElement.getId());
					remoteIds.add(remoteElement.getId());
					applyPairIds(idMap, newElementMap, linkMap, reverseMap,
							localElement, remoteElement);
				}
			}
		}
		applyPairs(idMap, newElementMap, localIds, remoteIds);
	}

	/**
	 * Pair merge gives remote elements the local IDs; link merge gives local elements the remote
	 * IDs.
	 */
	protected void applyPairs(HashMap idMap, HashMap newElementMap,
			List localIds, List remoteIds) {
		if (isPairMerge()) { // ペアマージ
			detector.applyIds(newElementMap, remoteIds, localIds);
		} else { // リンクマージ
			detector.applyIds(idMap, localIds, remoteIds);
		}
	}

	/**
	 * In a pair merge the local element is the master; otherwise history is moved to the remote ID
	 * first and the remote element becomes the master.
	 */
	protected void applyPairIds(HashMap idMap, HashMap newElementMap,
			HashMap linkMap, HashMap reverseMap, UElement localElement,
			UElement remoteElement) {
		if (isPairMerge()) { // ペアマージ
			mergePair(newElementMap, reverseMap, localElement, remoteElement);
		} else {
			ModifyHistoryManager.getManager().changeId(localElement.getId(), remoteElement.getId());
			mergePair(idMap, linkMap, remoteElement, localElement);
		}
	}

	/**
	 * Merges a pair of elements with the same ID.
	 *
	 * <JP>ペアモデルのマージを行う．</JP>
	 *
	 * <EN>Merges a pair of elements.</EN>
	 *
	 * @param masterMap
	 *            master element map.<BR>
	 *            <JP>元となるIDマップ．</JP>
	 *            <EN>Model elements map.</EN>
	 * @param targetMap
	 *            target element map.<BR>
	 *            <JP>マージ先のIDマップ．</JP>
	 * @param master
	 *            master element.<BR>
	 *            <JP>元となる要素</JP>
	 *            <EN>Master element.</EN>
	 * @param target
	 *            target element.<BR>
	 *            <JP>マージ先の要素</JP>
	 *            <EN>target element.</EN>
	 */
	protected void mergePair(HashMap masterMap, HashMap targetMap,
			UElement master, UElement target) {

		// Keys are renamed before setId, because target.getId() must still return the old ID;
		// master "m1" and target "t1" move the entry under "t1" to "m1".
		renameKey(masterMap, target.getId(), master.getId());
		renameKey(targetMap, target.getId(), master.getId());

		// master is also cast to UFeature, so it must be a feature whenever target is one.
		if (target instanceof UOperation || target instanceof UAttribute) {
			detector.mergeFeature(masterMap, (UFeature)master, (UFeature)target);
		}
		target.setId(master.getId());
		target.setVersion(master.getVersion());
	}

	/**
	 * A missing key or a null value leaves the map untouched; an existing entry under newkey is
	 * overwritten.
	 */
	private void renameKey(Map map, String oldkey, String newkey) {
		Object obj = map.get(oldkey);
		if (obj != null) {
			map.put(newkey, obj);
			map.remove(oldkey);
		}
	}

	private void applyActions() {
		applyActionNamespaces();
	}

	/**
	 * Each item holding an action takes its default selection from the item of the action's
	 * namespace.
	 */
	private void applyActionNamespaces() {
		for (DiffItem item : (List<DiffItem>) diffItems) {
			UAction action = getAction(item);
			if (action != null) {
				setDiagramLink(item, action.getXMINamespace());
			}
		}
	}

	/**
	 * An item with the same-ID-diagram label is searched first, then one found only in one entity
	 * store; with neither found the item is left unchanged.
	 */
	private void setDiagramLink(DiffItem item, UElement diagram) {
		if (diagram != null) {
			DiffItem diagramItem = findMergeElement(diagram,
					DiffItem.LABEL_SAME_ID_DIAGRAM);
			if (diagramItem == null) {
				diagramItem = findMergeElement(diagram,
						DiffItem.LABEL_ONLY_IN_ONE_ENTITYSTORE);
			}
			if (diagramItem != null) {
				item.setDefaultValue(diagramItem.isSelected());
			}
		}
	}

	/**
	 * The left object is checked first, so a left-hand action wins.
	 */
	private UAction getAction(DiffItem item) {
		UAction result = null;
		if (item.getLeftObject() instanceof UAction) {
			result = (UAction) item.getLeftObject();
		} else if (item.getRightObject() instanceof UAction) {
			result = (UAction) item.getRightObject();
		}
		return result;
	}

	/**
	 * Returns a difference item.
	 *
	 * <JP>要素を使っている差分アイテムを得る．</JP>
	 *
	 * <EN>Returns a difference item.</EN>
	 *
	 * @param diagram
	 *            model element.<BR>
	 *            <JP>モデル要素．</JP>
	 *            <EN>model element</EN>
	 * @return difference matching the model element.<BR>
	 *         <JP>要素に一致する差分．</JP>
	 *         <EN>difference item.</EN>
	 */
	private DiffItem findMergeElement(UElement diagram,
			String mark) {
		// Compares labels by equality and objects by identity, and returns the first match.
		for (DiffItem item : (List<DiffItem>) diffItems) {
			if (item.getLabel().equals(mark)) {
				if (item.getLeftObject() == diagram || item.getRightObject() == diagram) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * <JP>差分の要素に対応するダイアログを表示する．</JP>
	 */
	private boolean showMergeDialog(HashMap master, HashMap target) {
		// With no marked items the dialog is skipped and false is returned, which execute handles
		// like a rejection.
		boolean result = false;

		if (applyToAllFlag) {
			if (confirmed) {
				result = true;
			} else {
				startUpdateLock(false);
				// The UI is unlocked around the prompt and locked again whatever the answer.
				if (DialogUtil.showConfirm("app", "confirm_get_clean.message") == JOptionPane.YES_OPTION) {
					result = true;
				} else {
					result = false;
				}
				startUpdateLock(true);
			}
		} else {
			if (hasDialogTargets()) {
				startUpdateLock(false);
				MergeDialogBase dlg = EasyMergeDialog
						.getInstance(SystemContext.viewManager.getMainWindow().getFrameHolder().getFrame(),
								diffItems, document.getRoot(), sourceRoot, isPairMerge());
				dlg.setTitle(ResourceAccess.getMessages().getString("ui.easy_merge_dialog.title"));
				// Server mode approves without showing the dialog.
				if (serverMode) {
					((EasyMergeDialog)dlg).approve();
					result = true;
				} else {
					dlg.setVisible(true);
					result = dlg.isApproved();
				}
				// On approval the dialog's item list replaces diffItems and its flexible-merge
				// setting is taken; on rejection the UI stays unlocked.
				if (result) {
					startUpdateLock(true);
					diffItems = dlg.getDiffItems();
					useFlexibleMerge = dlg.isFlexibleMerge();
				} else {
					startUpdateLock(false);
				}
			}
		}
		return result;
	}

	/**
	 * Returns false for an empty list.
	 */
	protected boolean hasDialogTargets() {
		for (DiffItem item : (List<DiffItem>) diffItems) {
			if (item.isMarked()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * <JP>対立を解決していない差分について，自動的にチェックを付ける．</JP>
	 */
	protected void updateConflictTable(HashMap master, HashMap target) {
		// Only marked, enabled items are preset; without apply-to-all, presets need the preference
		// and a non-pair merge, and pair merges are otherwise left unchanged.
		boolean isSet = SystemContext.preferences.getBoolean("merge_model.set_conflict_table");
		List packages = ModelAccess.getAllPackages(sourceRoot);
		for (DiffItem item : (List<DiffItem>) diffItems) {
			if (item.isMarked() && item.isEnabled()) {
				if (applyToAllFlag) {
					keepLocal(item, target);
				} else if (isSet && !isPairMerge()) {
					handleConflict(item, master, target, packages);
				}
			}
		}
	}

	/**
	 * Items whose side carries history go to the package version check; items without history keep
	 * the local side.
	 */
	private void handleConflict(DiffItem item, HashMap master,
			HashMap target, List packages) {
		ModifyHistoryManager manager = ModifyHistoryManager.getManager();
		// For two presentations, no history on either side keeps local; otherwise a modified left
		// side goes to the package check with the right presentation.
		if (item.getLeftObject() instanceof IUPresentation
				&& item.getRightObject() instanceof IUPresentation) {
			if (!(manager.getHistoryOperation(item.getRightObject()) != null || manager
					.getHistoryOperation(item.getLeftObject()) != null)) {
				keepLocal(item, target);
				return;
			}
			if (isModifiedObject(item.getLeftObject())) {
				handlePackageConflict(item, item.getRightObject(), master, target, packages);
			} else {
				keepLocal(item, target);
			}
		} else if (item.getLeftObject() instanceof UElementOwnership
				&& item.getRightObject() instanceof UElementOwnership) {
			// Ownership pairs are judged by the history of the right side's owned element.
			Object key = ((UElementOwnership) item.getRightObject()).getOwnedElement();
			if (ModifyHistoryManager.getManager().getHistoryOperation(key) != null) {
				handlePackageConflict(item, key, master, target, packages);
			} else {
				keepLocal(item, target);
			}
		} else if (item.getLeftObject() instanceof TreeNodeData
				&& item.getRightObject() instanceof TreeNodeData) {
			TreeNodeData left = (TreeNodeData) item.getLeftObject();
			// The left node's user object is cast to UElement; when it is null only the node's
			// element is checked.
			UElement element = (UElement) left.getUserObject();
			if (element != null) {
				if (ModifyHistoryManager.getManager().getHistoryOperation(
						left.getElement()) != null
						|| ModifyHistoryManager.getManager().getHistoryOperation(
								element) != null) {
					handlePackageConflict(item, element, master, target,
							packages);
				} else {
					keepLocal(item, target);
				}
			} else {
				if (ModifyHistoryManager.getManager().getHistoryOperation(
						left.getElement()) != null) {
					handlePackageConflict(item, left.getElement(), master, target,
							packages);
				} else {
					keepLocal(item, target);
				}
			}
		} else if (item.getLeftObject() == null) {// 新
			if (ModifyHistoryManager.getManager().getHistoryOperation(item.getRightObject()) != null) {
				handlePackageConflict(item, item.getRightObject(), master, target,
						packages);
			} else {
				keepLocal(item, target);
			}
		} else if (item.getRightObject() == null) {// デリート
			if (ModifyHistoryManager.getManager().getHistoryOperation(item.getLeftObject()) != null) {
				if (ModifyHistoryManager.getManager().isAdded(
						getElementId(item.getLeftObject()))) {
					markConflicting(item, target);
				} else {
					item.setForced(false);
				}
			} else {
				keepLocal(item, target);
			}
		} else {
			// Both sides present: the same ID with modified local content goes to the package
			// check, while different IDs are left unforced.
			if (sameIdentity(item.getLeftObject(), item.getRightObject())) {
				if (isModifiedObject(item.getLeftObject())) {
					handlePackageConflict(item, item.getRightObject(), master, target,
							packages);
				} else {
					keepLocal(item, target);
				}
			} else {
				item.setForced(false);
			}
		}
	}

	/**
	 * Diagram kinds ask isModified; other objects count as modified when a history operation
	 * exists.
	 */
	private boolean isModifiedObject(Object obj) {
		ModifyHistoryManager manager = ModifyHistoryManager.getManager();
		if (isDiagramOfKind(obj)) {
			return manager.isModified(obj);
		} else {
			return (manager.getHistoryOperation(obj) != null);
		}
	}

	private boolean isDiagramOfKind(Object obj) {
		return obj instanceof UInteractionDiagram
				|| obj instanceof UStateChartDiagram
				|| obj instanceof UMindMapDiagram;
	}

	/**
	 * Resolves the owning package of the element; a deleted-package record wins over the owner
	 * climb.
	 */
	private void handlePackageConflict(DiffItem item, Object element,
			HashMap master, HashMap target, List packages) {
		UPackage currentPackage = null;
		if (element instanceof UPackage) {
			currentPackage = (UPackage) element;
		} else {
			UElement moduleOwner = getOwnerElement(element);
			if (moduleOwner != null) {
				currentPackage = ModelAccess.findOwnerPackage(packages,
						moduleOwner);
			}
		}
		// With no owning package the item keeps the state it had.
		if (currentPackage == null) {
			return;
		}

		int removedVersion = ModifyHistoryManager.getManager().getDeletedPackageVersion(currentPackage.getId());
		// A removed version of -1 means no record; a record of 5 against a current version of 5
		// marks conflicting, 4 leaves the item unforced.
		if (removedVersion != -1) {
			if (removedVersion == currentPackage.getVersion()) {
				markConflicting(item, target);
			} else {
				item.setForced(false);
			}
			return;
		}

		// climb the owner packages until one is found in the master map
		UPackage module = null;
		// Climbs owners until one is found in the master map; if none is, currentPackage ends null
		// and the item keeps its state.
		while (currentPackage != null) {
			module = (UPackage) master.get(currentPackage.getId());
			if (module == null) {
				currentPackage = ModelAccess.findOwnerPackage(packages,
						currentPackage);
			} else {
				break;
			}
		}
		if (module == null) {
			return;
		}
		// The master-map package version is compared with the package found by the climb; equal
		// versions mark conflicting.
		if (module.getVersion() == currentPackage.getVersion()) {
			markConflicting(item, target);
		} else {
			item.setForced(false);
		}
	}

	/**
	 * Elements are compared by ID first, then presentations; mixed or other types count as
	 * different.
	 */
	private boolean sameIdentity(Object left, Object right) {
		if (left instanceof UElement && right instanceof UElement) {
			return ((UElement) left).getId().equals(((UElement) right).getId());
		} else if (left instanceof UPresentation && right instanceof UPresentation) {
			return ((UPresentation) left).getId().equals(
					((UPresentation) right).getId());
		}
		return false;
	}

	/**
	 * Forces the item unselected by default and then runs collectSurviving over the whole list.
	 */
	private void keepLocal(DiffItem item, HashMap target) {
		item.setForced(true);
		item.setDefaultValue(false);
		item.setSelected(false);
		item.collectSurviving(diffItems);
	}

	/**
	 * Forces the item selected by default, records it in conflictElements, and then runs
	 * collectSurviving over the whole list.
	 */
	private void markConflicting(DiffItem item, HashMap target) {
		item.setForced(true);
		item.setDefaultValue(true);
		item.setSelected(true);
		conflictElements.add(item);
		item.collectSurviving(diffItems);
	}

	/**
	 * Returns null when no ID resolves to a package; missing IDs are skipped, so uuidList [a, b,
	 * c] with b missing gives two entries, the versions of a and c.
	 */
	private int[] getPackageVersions(HashMap allElements, List uuidList) {
		int[] result = null;
		List packages = new ArrayList();
		for (int i = 0; i < uuidList.size(); i++) {
			UPackage pack = (UPackage) allElements.get(uuidList.get(i));
			if (pack != null) {
				packages.add(pack);
			}
		}

		if (!packages.isEmpty()) {
			result = new int[packages.size()];
			for (int i = 0; i < packages.size(); i++) {
				result[i] = ((UPackage) packages.get(i)).getVersion();
			}
		}
		return result;
	}

	/**
	 * 1 resolves every difference to the local side, 2 to the remote side; any other value leaves
	 * the dialog or preset path in use, and the value stays set for later runs.
	 */
	public void setSelectedMode(int selectedMode) {
		this.selectedMode = selectedMode;
	}
}
