package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.JTextField;

/**
 * minX defaults to 0. For example, with minX 0, reshape(-5, y, 100, h) gives x 0 and width 95.
 */
class ClippedTextField extends JTextField {
    
    public int minX;

    // Keeps the left edge at or right of minX, shrinking the width by the shift.
    @Override
    public void reshape(int x, int y, int width, int height) {
        int left = Math.max(x, minX);
        super.reshape(left, y, width - (left - x), height);
    }
}
