package JP.co.obnevio.caddies.jomt.jutil;

import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UTaggedValue;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import java.awt.Font;
import java.io.Serializable;

/**
 * Reads and writes the default font of a model, kept in its tagged value "default.font" as
 * "name,style,size".
 */
public class FontUtils {
    /** The name of the tagged value that holds the font. */
    public static final String TAG = "default.font";

    /** Returns the model's default font; Dialog, plain, 12 when none is set. */
    public static JFont getFont(UModel model) {
        UTaggedValue tag = model.getTaggedValue(TAG);
        if (tag == null) {
            return new JFont(Font.DIALOG, Font.PLAIN, 12);
        }
        String[] parts = tag.getValue().getBody().split(",");
        return new JFont(parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    /** Sets the model's default font. */
    public static void setFont(UModel model, JFont font) {
        String body = font.getName() + "," + font.getStyle() + "," + font.getSize();
        UTaggedValue tag = model.getTaggedValue(TAG);
        if (tag == null) {
            model.getTaggedValue().add(new FontTag(body));
        } else {
            tag.getValue().setBody(body);
        }
    }

    /** The tagged value that holds a font. */
    private static class FontTag implements UTaggedValue, UTaggedValue.TagType, UTaggedValue.ValueType, Serializable {
        private String body;

        FontTag(String body) {
            this.body = body;
        }

        public TagType getTag() {
            return this;
        }

        public ValueType getValue() {
            return this;
        }

        public String getName() {
            return TAG;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }
    }
}
