package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;

public class DiagramRules {
    public static boolean isSpecialType(UClassifier classifier) {
        return false;
    }
    public static boolean isAuxiliaryType(UClassifier classifier) {
        return false;
    }
    public static boolean isExternalEntity(UClassifier classifier) {
        return false;
    }
    public static boolean isDataStore(UClassifier classifier) {
        return false;
    }
    public static boolean isRequirement(UClassifier classifier) {
        return false;
    }
    public static boolean isTestCase(UClassifier classifier) {
        return false;
    }
    public static boolean isBuiltInCandidate(UClassifier classifier) {
        return false;
    }
    public static int getClassifierKind(UClassifier classifier) {
        return 0;
    }
    public static int getClassifierStyle(UClassifier classifier) {
        return 0;
    }
    public static boolean isDefaultDiagram(UDiagram diagram) {
        return false;
    }
    public static boolean isHiddenPackage(UPackage pkg) {
        return false;
    }
    public static boolean isScopePackage(UPackage pkg) {
        return false;
    }
    public static boolean isMatrixDependency(UDependency dependency) {
        return false;
    }
    public static boolean isSpecialDependency(UDependency dependency) {
        return false;
    }
}
