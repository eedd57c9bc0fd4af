package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.Project;

public class CreateProjectViewCommand {
    public CreateProjectViewCommand() {
    }
    public void setProject(Project project) {
    }
}
