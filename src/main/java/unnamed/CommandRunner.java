package unnamed;

import JP.co.obnevio.caddies.jomt.jcontrol.SetFontCommand;

public class CommandRunner {
    public static CommandRunner getInstance() {
        return null;
    }
    public void execute(SetFontCommand command) {
    }
}
