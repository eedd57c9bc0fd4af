package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jmodel.Project;

public class RequirementTableTreeModel {
    public RequirementTableTreeModel(Project project) {
    }
}
