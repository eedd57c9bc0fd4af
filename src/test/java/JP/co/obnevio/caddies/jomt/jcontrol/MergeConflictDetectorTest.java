/*
 * Drives MergeConflictDetector directly on the pair from TestModels.mergePair. The detect helper
 * builds the id map of each side, then the flag maps of each side against the other side's ids
 * within a scope of package ids, and passes all six maps to detectConflicts. The tests look items
 * up by kind and by the element on either side. They check the items for a rename, one-sided
 * classes, a move, a changed attribute type and a name-matched pair. They also check how a narrow
 * scope locks items, how operations pair by parameter types, and how hyperlink text is rewritten
 * for renamed elements.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import static JP.co.obnevio.caddies.TestModels.cls;
import static JP.co.obnevio.caddies.TestModels.named;
import static JP.co.obnevio.caddies.TestModels.operation;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import JP.co.obnevio.caddies.TestModels;
import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.jomt.jmodel.ModelAccess;
import JP.co.obnevio.caddies.jomt.jview.DependencyLinkItem;
import JP.co.obnevio.caddies.jomt.jview.DiffItem;
import JP.co.obnevio.caddies.jomt.jview.NameChangeRecord;
import JP.co.obnevio.caddies.jomt.jview.OwnershipChangeRecord;
import JP.co.obnevio.caddies.jomt.jview.PropertyChangeRecord;
import JP.co.obnevio.caddies.jomt.jview.RelatedPresentationSet;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElementOwnership;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UNamespace;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UTaggedValue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class MergeConflictDetectorTest {
    /**
     * A new detector comes with each test, since JUnit makes a new instance of the class for every
     * test method.
     */
    private final MergeConflictDetector detector = new MergeConflictDetector();

    /** Detects the differences of the two roots, with the given package ids as scope. */
    private List detect(EntityRoot base, EntityRoot ref, List scope) {
        // The base is opened as the current project and SimpleUml store before detection.
        TestModels.open(base);
        HashMap baseIds = ModelAccess.createIdMap(base);
        HashMap refIds = ModelAccess.createIdMap(ref);
        // Each side's flags are built against the other side's id map, so base is checked against
        // refIds and ref against baseIds.
        HashMap baseFlags = detector.buildIdMap(base, ref, refIds, scope);
        HashMap refFlags = detector.buildIdMap(ref, base, baseIds, scope);
        return detector.detectConflicts(base, ref, baseIds, refIds, baseFlags, refFlags, false);
    }

    /** Returns the first item of the kind with the object, or the element it owns, on a side. */
    static DiffItem find(List items, Class kind, Object side) {
        for (Object item : items) {
            DiffItem diff = (DiffItem) item;
            if (kind.isInstance(diff) && (owned(diff.getLeftObject()) == side || owned(diff.getRightObject()) == side)) {
                return diff;
            }
        }
        return null;
    }

    private static Object owned(Object object) {
        return object instanceof UElementOwnership ? ((UElementOwnership) object).getOwnedElement() : object;
    }

    @Test
    void detectsEachKindOfDifferenceOnItsSide() {
        EntityRoot[] pair = TestModels.mergePair();
        EntityRoot base = pair[0];
        EntityRoot ref = pair[1];
        // The scope is every uuid collected from ref, so no item falls outside it.
        List items = detect(base, ref, detector.collectUuids(ref, new ArrayList()));

        // A (base) and A2 (ref) share an id, so their difference is a name change; its name text
        // is the owner P.
        DiffItem name = find(items, NameChangeRecord.class, named(base, "A"));
        assertSame(named(ref, "A2"), name.getRightObject());
        assertEquals("Classifier", name.getLeftName());
        assertEquals("P", name.getNameText());
        // C exists only in base, so its item has no right object and prints the only-in-base
        // label.
        DiffItem onlyBase = find(items, RelatedPresentationSet.class, named(base, "C"));
        assertNull(onlyBase.getRightObject());
        assertEquals(DiffItem.LABEL_ONLY_IN_BASE, onlyBase.toString());
        assertEquals(DiffItem.LABEL_ONLY_IN_REFERENCE,
                find(items, RelatedPresentationSet.class, named(ref, "E")).toString());
        // D's move shows its base owner P as name text and its ref owner Q as right name.
        DiffItem moved = find(items, OwnershipChangeRecord.class, named(base, "D"));
        assertEquals("P", moved.getNameText());
        assertEquals("Q", moved.getRightName());
        // Attribute a differs only in its type, T against U, so it yields a property change whose
        // right value is ref's a.
        DiffItem property = find(items, PropertyChangeRecord.class, named(base, "a"));
        assertSame(named(ref, "a"), property.getRightValue());
        // The two Bs have different ids and are paired only by name and owner.
        DiffItem link = find(items, DependencyLinkItem.class, named(base, "B"));
        assertSame(named(ref, "B"), link.getRightObject());
        // Six items are expected: A's rename, C, E, D's move, a's type and the B pair.
        assertEquals(6, items.size());
    }

    @Test
    void itemsOutsideTheScopeComeLocked() {
        EntityRoot[] pair = TestModels.mergePair();
        // Only Q is in scope, so the classes lying in P on both sides fall outside it.
        List scope = List.of(named(pair[1], "Q").getId());
        List items = detect(pair[0], pair[1], scope);

        // A's rename is in P, out of scope, so it yields no item at all.
        assertNull(find(items, NameChangeRecord.class, named(pair[0], "A")));
        DiffItem onlyBase = find(items, RelatedPresentationSet.class, named(pair[0], "C"));
        // The out-of-scope only-in-base C is locked and selected, so it is kept.
        assertFalse(onlyBase.isEnabled());
        assertTrue(onlyBase.isSelected());
        DiffItem onlyRef = find(items, RelatedPresentationSet.class, named(pair[1], "E"));
        assertFalse(onlyRef.isEnabled());
        // The out-of-scope only-in-ref E is locked and unselected, so it is not added.
        assertFalse(onlyRef.isSelected());
        // D moves into Q, which is in scope, so its item stays open to choice.
        assertTrue(find(items, OwnershipChangeRecord.class, named(pair[0], "D")).isEnabled());
    }

    @Test
    void operationsOfAPairPairOnlyWhenTheirParameterTypesMatch() {
        EntityRoot[] pair = TestModels.mergePair();
        EntityRoot base = pair[0];
        EntityRoot ref = pair[1];
        UClassifier b = (UClassifier) named(base, "B");
        UClassifier b2 = (UClassifier) named(ref, "B");
        // W is a matched pair (same name, other ids, both in P); V lies in P in base, in Q in ref.
        UClassifier w = cls(base, (UNamespace) named(base, "P"), "W");
        UClassifier w2 = cls(ref, (UNamespace) named(ref, "P"), "W");
        UClassifier v = cls(base, (UNamespace) named(base, "P"), "V");
        UClassifier v2 = cls(ref, (UNamespace) named(ref, "Q"), "V");
        // f takes W on both sides, a matched pair, so the two fs pair.
        UModelElement f = operation(base, b, "f", null, w);
        UModelElement f2 = operation(ref, b2, "f", null, w2);
        // g takes V, whose two copies lie in different packages and do not pair, so the gs do not
        // pair either.
        UModelElement g = operation(base, b, "g", null, v);
        operation(ref, b2, "g", null, v2);
        List items = detect(base, ref, detector.collectUuids(ref, new ArrayList()));

        assertSame(f2, find(items, DependencyLinkItem.class, f).getRightObject());
        assertNull(find(items, DependencyLinkItem.class, g));
    }

    @Test
    void aHyperlinkTakesTheNewNameOfARenamedElementAsPlainText() {
        // A one-element array, so the anonymous value type can write the new body back where the
        // test reads it.
        String[] body = {"type=model;name=AxB,A.B"};
        UTaggedValue.ValueType value = new UTaggedValue.ValueType() {
            public String getBody() {
                return body[0];
            }

            public void setBody(String text) {
                body[0] = text;
            }
        };
        UTaggedValue tag = new UTaggedValue() {
            public TagType getTag() {
                return () -> "jude.hyperlink";
            }

            public ValueType getValue() {
                return value;
            }
        };
        // One hyperlink tag under id "id"; old name "A.B" becomes "C$1".
        detector.updateHyperlinks(new HashMap(Map.of("id", tag)), List.of("A.B"), List.of("C$1"));
        // Only the exact text "A.B" is replaced. If the old name were a regex, "AxB" would also
        // match. If the new name were a replacement pattern, "$1" would be read as a group
        // reference.
        assertEquals("type=model;name=AxB,C$1", body[0]);
    }
}
