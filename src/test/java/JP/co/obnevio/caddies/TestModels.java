package JP.co.obnevio.caddies;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.golf.model.EntityRootImp;
import JP.co.obnevio.caddies.golf.model.EntityStoreImp;
import JP.co.obnevio.caddies.jomt.jmodel.JomtPresentationImp;
import JP.co.obnevio.caddies.jomt.jmodel.ModelAccess;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jview.ProjectAccessor;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAttributeImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependencyImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagramImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElementOwnership;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UNamespace;
import JP.co.obnevio.caddies.uml.Foundation.Core.UNamespaceImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperationImp;
import JP.co.obnevio.caddies.uml.Foundation.Core.UParameterImp;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UStereotypeImp;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UModelImp;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackageImp;
import JP.co.obnevio.caddies.uml.SimpleUML.SimpleUmlUtil;
import java.util.Iterator;

/**
 * Small builders of models for tests. Every builder adds what it creates to the root.
 */
public final class TestModels {
    private TestModels() {
    }

    /** Returns a root holding its root model of the name. */
    public static EntityRoot root(String modelName) {
        EntityRoot root = new EntityRootImp();
        UModelImp model = new UModelImp();
        model.setNameString(modelName);
        root.add(model);
        return root;
    }

    /** Returns the root model of the root. */
    public static UModel model(EntityRoot root) {
        return ModelAccess.getRootModel(root);
    }

    /** Opens a project on the root: sets it as current project and as the SimpleUml store. */
    public static Project open(EntityRoot root) {
        Project project = new Project(new EntityStoreImp(root));
        ProjectAccessor.setCurrentProject(project);
        SimpleUmlUtil.setEntityStore(project.doc);
        return project;
    }

    /** Names the element, makes the namespace own it and adds both to the root. */
    public static <T extends UModelElement> T own(EntityRoot root, UNamespace owner, T element, String name) {
        element.setNameString(name);
        root.add(element);
        root.add(((UNamespaceImp) owner).addOwnedElement(element));
        return element;
    }

    /** Adds a package. */
    public static UPackageImp pkg(EntityRoot root, UNamespace owner, String name) {
        return own(root, owner, new UPackageImp(), name);
    }

    /** Adds a class. */
    public static UClassifierImp cls(EntityRoot root, UNamespace owner, String name) {
        return own(root, owner, new UClassifierImp(), name);
    }

    /** Adds an attribute with a type to the class. */
    public static UAttributeImp attribute(EntityRoot root, UClassifier owner, String name, UClassifier type) {
        UAttributeImp attribute = new UAttributeImp();
        attribute.setNameString(name);
        attribute.setType(type);
        owner.addStructuralFeature(attribute);
        root.add(attribute);
        return attribute;
    }

    /** Adds an operation with parameters p0, p1... of the types and a return parameter (if given). */
    public static UOperationImp operation(EntityRoot root, UClassifier owner, String name,
            UClassifier returnType, UClassifier... parameterTypes) {
        UOperationImp operation = new UOperationImp();
        operation.setNameString(name);
        owner.addBehavioralFeature(operation);
        root.add(operation);
        for (int i = 0; i < parameterTypes.length; i++) {
            parameter(root, operation, "p" + i, parameterTypes[i], "in");
        }
        if (returnType != null) {
            parameter(root, operation, "", returnType, UParameterImp.RETURN);
        }
        return operation;
    }

    private static void parameter(EntityRoot root, UOperationImp operation, String name, UClassifier type, String kind) {
        UParameterImp parameter = new UParameterImp();
        parameter.setNameString(name);
        parameter.setType(type);
        parameter.setKind(kind);
        operation.addParameter(parameter);
        root.add(parameter);
    }

    /** Adds a dependency from client to supplier, owned by the namespace. */
    public static UDependencyImp dependency(EntityRoot root, UNamespace owner, UModelElement client, UModelElement supplier) {
        return own(root, owner, new UDependencyImp(client, supplier), "");
    }

    /** Adds a class diagram. */
    public static UDiagramImp diagram(EntityRoot root, UNamespace owner, String name) {
        return own(root, owner, new UDiagramImp("Class Diagram"), name);
    }

    /** Adds a matrix dependency from client (row) to supplier (column) whose name is the CRUD value. */
    public static UDependencyImp matrixValue(EntityRoot root, UNamespace owner, UModelElement client,
            UModelElement supplier, String value) {
        UDependencyImp dependency = dependency(root, owner, client, supplier);
        dependency.setStereotype(new UStereotypeImp("matrix"));
        dependency.setNameString(value);
        return dependency;
    }

    /** Draws the presentation of the model on the diagram: sets and registers both, adds it to the root. */
    public static <T extends JomtPresentationImp> T presentation(EntityRoot root, T presentation,
            UModelElement model, UDiagram diagram) {
        presentation.setModel(model);
        presentation.setDiagram(diagram);
        model.addPresentation(presentation);
        diagram.addPresentation(presentation);
        root.add(presentation);
        return presentation;
    }

    /**
     * Returns the compare pair {base, ref}: models M with packages P and Q (same ids on both
     * sides) and, in P, classes T and U (same ids). Class A (same id) is named A in base and A2
     * in ref, and its attribute a (same id) has type T in base and U in ref. B is in P on both
     * sides under different ids; C is only in base and E only in ref; D (same id) is in P in base
     * and in Q in ref.
     */
    public static EntityRoot[] mergePair() {
        EntityRoot base = root("M");
        EntityRoot ref = root("M");
        sameId(model(ref), model(base));
        UPackageImp p = pkg(base, model(base), "P");
        UPackageImp p2 = sameId(pkg(ref, model(ref), "P"), p);
        sameId(pkg(ref, model(ref), "Q"), pkg(base, model(base), "Q"));
        UClassifier t = cls(base, p, "T");
        UClassifier u = sameId(cls(ref, p2, "U"), cls(base, p, "U"));
        sameId(cls(ref, p2, "T"), t);
        UClassifierImp a = cls(base, p, "A");
        sameId(attribute(ref, sameId(cls(ref, p2, "A2"), a), "a", u), attribute(base, a, "a", t));
        cls(base, p, "B");
        cls(ref, p2, "B");
        cls(base, p, "C");
        cls(ref, p2, "E");
        sameId(cls(ref, (UNamespace) named(ref, "Q"), "D"), cls(base, p, "D"));
        return new EntityRoot[] {base, ref};
    }

    /** Gives the element the id of the other one, and its ownership too under same-id owners. */
    public static <T extends UElement> T sameId(T element, UElement other) {
        element.setId(other.getId());
        if (element instanceof UModelElement && ((UModelElement) element).getNamespaceOwnership() != null) {
            UElementOwnership ownership = (UElementOwnership) ((UModelElement) element).getNamespaceOwnership();
            UElementOwnership otherOwnership = (UElementOwnership) ((UModelElement) other).getNamespaceOwnership();
            if (ownership.getNamespace().equivalentByID(otherOwnership.getNamespace())) {
                ownership.setId(otherOwnership.getId());
            }
        }
        return element;
    }

    /** Returns the first model element of the root with the name, or null. */
    public static UModelElement named(EntityRoot root, String name) {
        for (Iterator i = root.entityIterator(); i.hasNext();) {
            Object entity = i.next();
            if (entity instanceof UModelElement && name.equals(((UModelElement) entity).getNameString())) {
                return (UModelElement) entity;
            }
        }
        return null;
    }
}
