package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jsystem.SystemContext;

/**
 * Builds the views of a project again and refreshes the state of the window's actions.
 */
public class CreateProjectViewCommand {
    private Project project;

    /** Creates the command. */
    public CreateProjectViewCommand() {
    }

    /**
     * Sets the project whose views are built.
     *
     * @param project the project
     */
    public void setProject(Project project) {
        this.project = project;
    }

    /** Shows the project in the views, when a viewer exists, and refreshes the actions. */
    public void execute() {
        if (SystemContext.projectViewer != null) {
            SystemContext.projectViewer.prepareView(project);
        }
        SystemContext.viewManager.getActionState().update();
        SystemContext.viewManager.getActionState().refresh();
    }
}
