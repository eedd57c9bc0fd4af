package unnamed;

import JP.co.obnevio.caddies.jomt.jcontrol.SetFontCommand;

/**
 * Runs commands.
 */
public class CommandRunner {
    private static final CommandRunner INSTANCE = new CommandRunner();

    /**
     * Returns the one runner.
     *
     * @return the runner
     */
    public static CommandRunner getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the command.
     *
     * @param command the command
     */
    public void execute(SetFontCommand command) {
        command.execute();
    }
}
