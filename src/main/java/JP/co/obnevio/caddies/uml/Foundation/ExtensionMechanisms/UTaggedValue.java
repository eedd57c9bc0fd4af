/*
 * A tagged value pairs a named tag with a value whose text body can be read and replaced.
 */
package JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms;

public interface UTaggedValue {
    TagType getTag();
    ValueType getValue();

    public interface TagType {
        String getName();
    }

    public interface ValueType {
        String getBody();
        void setBody(String body);
    }
}
