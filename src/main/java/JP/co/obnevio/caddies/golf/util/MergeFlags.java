package JP.co.obnevio.caddies.golf.util;

public class MergeFlags {
    public static boolean mergeEnabled;
}
