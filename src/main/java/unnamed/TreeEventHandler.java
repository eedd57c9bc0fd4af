package unnamed;

import JP.co.obnevio.caddies.jomt.jview.PackageTree;

/**
 * Handler of the events of a package tree.
 */
public class TreeEventHandler {
    private final PackageTree tree;

    /**
     * Creates the handler of the given tree.
     */
    public TreeEventHandler(PackageTree tree) {
        this.tree = tree;
    }
}
