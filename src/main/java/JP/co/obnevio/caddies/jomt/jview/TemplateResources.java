package JP.co.obnevio.caddies.jomt.jview;

public class TemplateResources {
    public static Object getDefaultTemplate() {
        return null;
    }
}
