package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jsystem.SystemContext;

/**
 * Builds the views of a project again.
 */
public class CreateProjectViewCommand {
    private Project project;

    /**
     * Sets the project whose views are built.
     *
     * @param project the project
     */
    public void setProject(Project project) {
        this.project = project;
    }

    /** Shows the project in the views; the merge that runs this refreshes the actions itself. */
    public void execute() {
        SystemContext.projectViewer.prepareView(project);
    }
}
