package unnamed;

import javax.swing.JFrame;

/**
 * Holds the frame of the main window.
 */
public class MainFrameHolder {
    private final JFrame frame;

    /**
     * Creates a holder of a frame.
     *
     * @param frame the frame
     */
    public MainFrameHolder(JFrame frame) {
        this.frame = frame;
    }

    /**
     * Returns the frame.
     *
     * @return the frame
     */
    public JFrame getFrame() {
        return frame;
    }
}
