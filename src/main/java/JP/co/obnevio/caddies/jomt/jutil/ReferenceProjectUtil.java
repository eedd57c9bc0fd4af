package JP.co.obnevio.caddies.jomt.jutil;

import JP.co.obnevio.caddies.jomt.jmodel.DiagramRules;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jview.ProjectAccessor;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import java.util.Iterator;

/**
 * Facts about the projects the open project refers to.
 */
public class ReferenceProjectUtil {
    /**
     * Returns the number of reference projects of the open project: the models of its root with
     * the stereotype "reference project"; 0 without an open project.
     */
    public static int getReferenceCount() {
        Project project = ProjectAccessor.getCurrentProject();
        if (project == null) {
            return 0;
        }
        int count = 0;
        for (Iterator i = project.doc.getRoot().entityIterator(); i.hasNext();) {
            Object entity = i.next();
            if (entity instanceof UModel && DiagramRules.stereotypeOf((UModel) entity).equals("reference project")) {
                count++;
            }
        }
        return count;
    }
}
