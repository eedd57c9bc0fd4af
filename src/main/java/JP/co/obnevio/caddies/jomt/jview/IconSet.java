package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The icons of the trees: 16x16 squares, one flat colour each.
 */
public class IconSet {
    private static final Icon DEFAULT = square(Color.GRAY);
    private static final Icon PACKAGE = square(Color.ORANGE);
    private static final Icon DIAGRAM = square(Color.CYAN);
    private static final Icon ELEMENT = square(Color.YELLOW);
    private static final Icon PLAIN = square(Color.GREEN);
    private static final Icon HIGHLIGHT = square(Color.RED);
    private static final Icon LINK = square(Color.BLUE);
    private static final Icon LINK_HIGHLIGHT = square(Color.MAGENTA);

    private static Icon square(Color color) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 16, 16);
        g.dispose();
        return new ImageIcon(image);
    }

    /** Returns the icon of the root model. */
    public static Icon getDefaultIcon() {
        return DEFAULT;
    }

    /** Returns the icon of the element: one for packages, one for diagrams, one for the rest. */
    public static Icon getIcon(UModelElement element) {
        return element instanceof UPackage ? PACKAGE : element instanceof UDiagram ? DIAGRAM : ELEMENT;
    }

    /** Returns the status icon of an unchanged side. */
    public static Icon getPlainIcon() {
        return PLAIN;
    }

    /** Returns the status icon of a changed side. */
    public static Icon getHighlightIcon() {
        return HIGHLIGHT;
    }

    /** Returns the status icon of a side linked to another place. */
    public static Icon getLinkIcon() {
        return LINK;
    }

    /** Returns the status icon of a changed side linked to another place. */
    public static Icon getLinkHighlightIcon() {
        return LINK_HIGHLIGHT;
    }
}
