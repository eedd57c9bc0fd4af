/*
 * Editing contract for a model element: renaming it.
 */
package JP.co.obnevio.caddies.uml.SimpleUML;

public interface SimpleModelElement extends SimpleUml {
    void setName(String name);
}
