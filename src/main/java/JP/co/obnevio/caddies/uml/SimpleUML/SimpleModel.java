package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;

public interface SimpleModel extends SimpleUml {
    static boolean isERDataTypeModel(UModel model) {
        return false;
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
