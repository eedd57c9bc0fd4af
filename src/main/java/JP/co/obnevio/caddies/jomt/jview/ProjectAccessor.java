package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jmodel.Project;

/**
 * Holds the project that is open in the application.
 */
public class ProjectAccessor {
    private static Project currentProject;

    public static Project getCurrentProject() {
        return currentProject;
    }

    public static void setCurrentProject(Project project) {
        currentProject = project;
    }
}
