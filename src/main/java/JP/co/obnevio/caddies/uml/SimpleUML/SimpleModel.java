/*
 * Queries on a model: whether it is an ER datatype, ER domain, ER model or schema, and lookups of
 * the related datatype and domain models, schema and parent package; the static test matches the
 * stereotype "ER datatype" exactly.
 */
package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.jomt.jmodel.DiagramRules;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;

public interface SimpleModel extends SimpleUml {
    /** Tells whether the model has the stereotype "ER datatype". */
    static boolean isERDataTypeModel(UModel model) {
        return DiagramRules.stereotypeOf(model).equals("ER datatype");
    }
    boolean isERDataTypeModel();
    boolean isERDomainModel();
    boolean isERModel();
    boolean isSchema();
    UModel getERDatatype();
    UModel getERDomain();
    UPackage getERSchema();
    UPackage getParentPackage();
}
