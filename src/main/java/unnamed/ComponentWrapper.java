package unnamed;

import javax.swing.JScrollPane;

public class ComponentWrapper {
    public ComponentWrapper(JScrollPane component) {
    }
}
