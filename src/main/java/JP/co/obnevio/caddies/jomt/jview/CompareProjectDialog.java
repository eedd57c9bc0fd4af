package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.JFrame;

/**
 * Compares the open project with a project file chosen by the user.
 */
public class CompareProjectDialog {
    public static void open(JFrame owner) {
    }
}
