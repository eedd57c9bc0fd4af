package JP.co.obnevio.caddies.jomt.jview;

public class ValidationPanel {
    public ValidationPanel() {
    }
}
