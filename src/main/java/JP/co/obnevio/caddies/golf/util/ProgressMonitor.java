package JP.co.obnevio.caddies.golf.util;

/**
 * Shows the progress of a long job.
 */
public interface ProgressMonitor {
    /**
     * Returns the progress reached.
     *
     * @return the value
     */
    int getValue();

    /**
     * Sets the progress reached.
     *
     * @param value the value
     */
    void setValue(int value);

    /**
     * Sets the text telling the current step.
     *
     * @param label the text
     */
    void setLabel(String label);
}
