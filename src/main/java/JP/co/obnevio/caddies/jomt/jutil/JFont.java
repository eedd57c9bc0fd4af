package JP.co.obnevio.caddies.jomt.jutil;

public interface JFont {
}
