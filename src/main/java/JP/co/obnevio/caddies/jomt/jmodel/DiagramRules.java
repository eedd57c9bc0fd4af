package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDataType;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.DataTypes.UPrimitive;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleModel;
import java.util.Arrays;
import java.util.List;

/**
 * Rules that tell kinds of elements apart, decided from their stereotype names and types.
 */
public class DiagramRules {
    private static final List KINDS = Arrays.asList("", "interface", "actor");
    private static final List ICON_STYLES = Arrays.asList("boundary", "control", "entity");

    /** Returns the name of the element's stereotype, or "" when it has none. */
    public static String stereotypeOf(UModelElement element) {
        return element.getStereotype() == null ? "" : element.getStereotype().getNameString();
    }

    /** Tells whether the classifier is a data type or primitive. */
    public static boolean isSpecialType(UClassifier classifier) {
        return classifier instanceof UDataType || classifier instanceof UPrimitive;
    }

    /** Tells whether the classifier has the stereotype "auxiliary". */
    public static boolean isAuxiliaryType(UClassifier classifier) {
        return stereotypeOf(classifier).equals("auxiliary");
    }

    /** Tells whether the classifier has the stereotype "external entity". */
    public static boolean isExternalEntity(UClassifier classifier) {
        return stereotypeOf(classifier).equals("external entity");
    }

    /** Tells whether the classifier has the stereotype "datastore". */
    public static boolean isDataStore(UClassifier classifier) {
        return stereotypeOf(classifier).equals("datastore");
    }

    /** Tells whether the classifier has the stereotype "requirement". */
    public static boolean isRequirement(UClassifier classifier) {
        return stereotypeOf(classifier).equals("requirement");
    }

    /** Tells whether the classifier has the stereotype "test case". */
    public static boolean isTestCase(UClassifier classifier) {
        return stereotypeOf(classifier).equals("test case");
    }

    /** Tells whether the classifier is owned by an ER data type model, where built-in types live. */
    public static boolean isBuiltInCandidate(UClassifier classifier) {
        return classifier.getNamespace() instanceof UModel
                && SimpleModel.isERDataTypeModel((UModel) classifier.getNamespace());
    }

    /** Returns 0 for a class, 1 for an interface, 2 for an actor and -1 for other stereotypes. */
    public static int getClassifierKind(UClassifier classifier) {
        return KINDS.indexOf(stereotypeOf(classifier));
    }

    /** Returns 1 for a classifier drawn as a robustness icon, else 0. */
    public static int getClassifierStyle(UClassifier classifier) {
        return ICON_STYLES.contains(stereotypeOf(classifier)) ? 1 : 0;
    }

    /** Tells whether the diagram is the first diagram owned by a root model. */
    public static boolean isDefaultDiagram(UDiagram diagram) {
        UModelElement owner = diagram.getNamespace();
        if (owner == null || owner.getNamespace() != null) {
            return false;
        }
        for (Object element : diagram.getNamespace().getAllOwnedElements()) {
            if (element instanceof UDiagram) {
                return element == diagram;
            }
        }
        return false;
    }

    /** Tells whether the package has the stereotype "hidden". */
    public static boolean isHiddenPackage(UPackage pkg) {
        return stereotypeOf(pkg).equals("hidden");
    }

    /** Tells whether the package has the stereotype "scope". */
    public static boolean isScopePackage(UPackage pkg) {
        return stereotypeOf(pkg).equals("scope");
    }

    /** Tells whether the dependency has the stereotype "matrix". */
    public static boolean isMatrixDependency(UDependency dependency) {
        return stereotypeOf(dependency).equals("matrix");
    }

    /** Tells whether the dependency is a matrix or hidden one, not an ordinary dependency. */
    public static boolean isSpecialDependency(UDependency dependency) {
        return isMatrixDependency(dependency) || stereotypeOf(dependency).equals("hide");
    }
}
