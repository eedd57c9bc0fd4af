package JP.co.obnevio.caddies.golf.util;

/**
 * Flags of the merge job.
 */
public class MergeFlags {
    /** False while a merge runs; a merge can be started only when it is true. */
    public static boolean mergeEnabled = true;
}
