package JP.co.obnevio.caddies.golf.util;

public interface MessageResources {
    String getString(String key);
}
