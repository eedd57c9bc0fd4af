package JP.co.obnevio.caddies.jomt.jsystem;

public class DocumentHandler {
    public DocumentHandler() {
    }
}
