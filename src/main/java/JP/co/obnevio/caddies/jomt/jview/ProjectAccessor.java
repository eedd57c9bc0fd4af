package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jmodel.Project;

/**
 * Holds the project that is open in the application.
 */
public class ProjectAccessor {
    private static Project currentProject;

    /**
     * Returns the open project.
     *
     * @return the project, or null before one is opened
     */
    public static Project getCurrentProject() {
        return currentProject;
    }

    /**
     * Makes a project the open one.
     *
     * @param project the project
     */
    public static void setCurrentProject(Project project) {
        currentProject = project;
    }
}
