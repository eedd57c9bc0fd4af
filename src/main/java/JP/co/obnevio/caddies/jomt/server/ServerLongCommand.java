package JP.co.obnevio.caddies.jomt.server;

/**
 * A long command run for a server; the merge command only keeps it.
 */
public interface ServerLongCommand {
}
