package unnamed;

import JP.co.obnevio.caddies.jomt.jview.PackageTree;

public class TreeEventHandler {
    public TreeEventHandler(PackageTree tree) {
    }
}
