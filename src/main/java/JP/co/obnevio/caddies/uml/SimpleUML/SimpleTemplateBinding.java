/*
 * Wrapper type with one argument-free method, removeAllParameterSubstition.
 */
package JP.co.obnevio.caddies.uml.SimpleUML;

public interface SimpleTemplateBinding extends SimpleUml {
    void removeAllParameterSubstition();
}
