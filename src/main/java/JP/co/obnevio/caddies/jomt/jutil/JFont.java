package JP.co.obnevio.caddies.jomt.jutil;

import java.awt.Font;

/**
 * A font of a model; equal when name, style and size are.
 */
public class JFont extends Font {
    /** Creates a font of the name, style (Font.PLAIN, BOLD, ITALIC) and size. */
    public JFont(String name, int style, int size) {
        super(name, style, size);
    }
}
