package JP.co.obnevio.caddies.jomt.jview;

public class ElementTreeKit {
    public ElementTreeKit() {
    }
}
