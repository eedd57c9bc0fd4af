package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jmodel.Project;

public class ProjectAccessor {
    public static Project getCurrentProject() {
        return null;
    }
}
