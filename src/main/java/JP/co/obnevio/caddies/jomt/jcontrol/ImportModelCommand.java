package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.golf.util.CancelException;
import JP.co.obnevio.caddies.golf.util.NonCompatibleException;
import JP.co.obnevio.caddies.jomt.jmodel.DiagramRules;
import JP.co.obnevio.caddies.jomt.jmodel.ModelAccess;
import JP.co.obnevio.caddies.jomt.jsystem.AppContext;
import JP.co.obnevio.caddies.jomt.jsystem.DocumentHandler;
import JP.co.obnevio.caddies.jomt.jsystem.ResourceAccess;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import unnamed.FileChooserDialog;

/**
 * Base of the commands that merge another project into the open one.
 */
public abstract class ImportModelCommand {
    /** Finds and applies the differences. */
    protected MergeControllerBase detector;
    /** The store of the open project. */
    protected EntityStore document;
    /** The root of the project merged in. */
    protected EntityRoot sourceRoot;
    /** The differences found, with their choices. */
    protected List diffItems;
    /** The packages of the source to merge, or their ids; empty for every package. */
    protected List selectedPackages = new ArrayList();
    /** The versions of the packages in scope, as the source holds them. */
    protected int[] versions;
    /** True when sourceRoot was set before the command ran. */
    protected boolean sourceProvided;
    /** True when the command runs for a server, without dialogs. */
    protected boolean serverMode;
    /** True when the merge dialog asked for the flexible merge of matrix dependencies. */
    protected boolean useFlexibleMerge;
    /** True when the source file could not be read. */
    protected boolean openFailed;

    /** Runs the command. */
    public abstract void execute();

    /**
     * Tells whether the open project is the master (pair merge). This command merges by link: the
     * project merged in is the master.
     *
     * @return false
     */
    protected boolean isPairMerge() {
        return false;
    }

    /**
     * Lets the user choose a project file and reads it.
     *
     * @return the root of the chosen project, or null when the choice was cancelled
     * @throws IOException when the file cannot be read
     * @throws CancelException never here; subclasses may cancel
     * @throws NonCompatibleException never here; subclasses may refuse a file
     */
    protected EntityRoot openSourceModel() throws IOException, CancelException, NonCompatibleException {
        return readChosenProject(ResourceAccess.getMessages().getString("ui.easy_merge_dialog.title"));
    }

    /**
     * Lets the user choose a project file, remembers its folder and reads it.
     *
     * @param title the title of the file chooser
     * @return the root of the chosen project, or null when the choice was cancelled
     * @throws IOException when the file cannot be read
     */
    public static EntityRoot readChosenProject(String title) throws IOException {
        FileChooserDialog chooser = AppContext.fileDialogFactory.createFileChooser(AppContext.getCurrentDirectory(), title);
        if (!chooser.showOpenDialog() || chooser.getSelectedFile() == null) {
            return null;
        }
        File file = chooser.getSelectedFile();
        AppContext.setCurrentDirectory(file.getParent());
        return new DocumentHandler().read(file).doc.getRoot();
    }

    /**
     * Runs the command that builds the project views.
     *
     * @param command the command
     */
    protected void runCommand(CreateProjectViewCommand command) {
        command.execute();
    }

    /**
     * Returns the names of the elements that have the same id in both projects but are of
     * different kinds.
     *
     * @return the names separated by new lines, or ""
     */
    protected String getNameConflict() {
        HashMap local = ModelAccess.createIdMap(document.getRoot());
        StringBuilder names = new StringBuilder();
        for (Iterator i = sourceRoot.entityIterator(); i.hasNext();) {
            Object remote = i.next();
            if (remote instanceof UModelElement) {
                Object same = local.get(((UModelElement) remote).getId());
                if (same != null && same.getClass() != remote.getClass()) {
                    names.append(((UModelElement) remote).getNameString()).append('\n');
                }
            }
        }
        return names.toString();
    }

    /**
     * Finds the differences of the open project and the source, and marks every one to be
     * listed.
     *
     * @param elementMap ids to entities of the open project
     * @param rightElementMap ids to entities of the source
     * @param linkMap the scope flags of the open project
     * @param reverseMap the scope flags of the source
     * @return the differences
     */
    protected List createDiffItems(HashMap elementMap, HashMap rightElementMap, HashMap linkMap, HashMap reverseMap) {
        return detector.findDifferences(document.getRoot(), sourceRoot, elementMap, rightElementMap, linkMap, reverseMap);
    }

    /**
     * Returns the ids of the hidden and matrix dependencies of the open project that the source
     * lacks; the merge removes them at its end unless they changed id meanwhile.
     *
     * @return the ids
     */
    protected List collectDependencyIds() {
        HashMap remote = ModelAccess.createIdMap(sourceRoot);
        List ids = new ArrayList();
        for (Iterator i = document.getRoot().entityIterator(); i.hasNext();) {
            Object entity = i.next();
            if (entity instanceof UDependency && DiagramRules.isSpecialDependency((UDependency) entity)
                    && !remote.containsKey(((UDependency) entity).getId())) {
                ids.add(((UDependency) entity).getId());
            }
        }
        return ids;
    }

    /**
     * Applies the chosen differences and folds the source into the open project.
     *
     * @param reverseMap the scope flags of the source
     */
    protected void applyDiffs(HashMap reverseMap) {
        detector.mergeRoots(document, sourceRoot, reverseMap, diffItems);
    }

    /** Removes the presentations whose element or diagram the merge left out of the project. */
    protected void postMergeFix() {
        for (Iterator i = document.getRoot().entityIterator(); i.hasNext();) {
            Object entity = i.next();
            if (!(entity instanceof IUPresentation)) {
                continue;
            }
            IUPresentation presentation = (IUPresentation) entity;
            if (presentation.getModel() != null && !document.containsEntity(presentation.getModel())
                    || presentation.getDiagram() != null && !document.containsEntity(presentation.getDiagram())) {
                if (presentation.getDiagram() != null) {
                    presentation.getDiagram().removePresentation(presentation);
                }
                document.removeEntity(presentation);
            }
        }
    }
}
