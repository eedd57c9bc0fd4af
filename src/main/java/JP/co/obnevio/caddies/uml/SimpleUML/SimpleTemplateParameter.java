/*
 * Wrapper type whose one added method, setType, accepts any object.
 */
package JP.co.obnevio.caddies.uml.SimpleUML;

public interface SimpleTemplateParameter extends SimpleUml {
    void setType(Object type);
}
