package JP.co.obnevio.caddies.jomt.server;

public interface ServerLongCommand {
}
