package JP.co.obnevio.caddies.jomt.jview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JComponent;

/**
 * Grid bag layout that places components by column. A column that is not right of the previous
 * component's column starts a new row.
 */
public class GridLayoutHelper extends GridBagLayout {

    private int row = -1;

    private int lastColumn = Integer.MAX_VALUE;

    /**
     * Sets the constraints of a component before it is added to the container.
     *
     * @param component the component
     * @param column the column, counted from 1
     * @param weightX the share of extra width the column takes
     * @param fill true to fill the cell vertically too; cells always fill horizontally
     */
    public void addComponent(JComponent component, int column, double weightX, boolean fill) {
        if (column <= lastColumn) {
            row++;
        }
        lastColumn = column;
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = column - 1;
        constraints.gridy = row;
        constraints.weightx = weightX;
        constraints.fill = fill ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(2, 4, 2, 4);
        setConstraints(component, constraints);
    }
}
