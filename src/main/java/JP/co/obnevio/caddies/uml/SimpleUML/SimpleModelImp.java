package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.jomt.jmodel.DiagramRules;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;

/**
 * Edits a model in a root. ER models, their data type and domain models and their schema are
 * told by the stereotypes "ER model", "ER datatype", "ER domain" and "ER schema".
 */
public class SimpleModelImp extends SimplePackageImp implements SimpleModel {
    /** Creates a wrapper of the model acting on the root. */
    public SimpleModelImp(UModel model, EntityRoot root) {
        super(model, root);
    }

    /** Tells whether the model is an ER data type model. */
    public boolean isERDataTypeModel() {
        return SimpleModel.isERDataTypeModel((UModel) element);
    }

    /** Tells whether the model is an ER domain model. */
    public boolean isERDomainModel() {
        return DiagramRules.stereotypeOf((UModel) element).equals("ER domain");
    }

    /** Tells whether the model is an ER model. */
    public boolean isERModel() {
        return DiagramRules.stereotypeOf((UModel) element).equals("ER model");
    }

    /** Tells whether the model is an ER schema. */
    public boolean isSchema() {
        return DiagramRules.stereotypeOf((UModel) element).equals("ER schema");
    }

    /** Returns the owned ER data type model, or null. */
    public UModel getERDatatype() {
        return (UModel) findOwned("ER datatype");
    }

    /** Returns the owned ER domain model, or null. */
    public UModel getERDomain() {
        return (UModel) findOwned("ER domain");
    }

    /** Returns the owned ER schema, or null. */
    public UPackage getERSchema() {
        return findOwned("ER schema");
    }

    private UPackage findOwned(String stereotype) {
        for (Object owned : ((UModel) element).getAllOwnedElements()) {
            if (owned instanceof UPackage && DiagramRules.stereotypeOf((UPackage) owned).equals(stereotype)) {
                return (UPackage) owned;
            }
        }
        return null;
    }

    /** Returns the package that owns the model, or null. */
    public UPackage getParentPackage() {
        return (UPackage) ((UModel) element).getNamespace();
    }
}
