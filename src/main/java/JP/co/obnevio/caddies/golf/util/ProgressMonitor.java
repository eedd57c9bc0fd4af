package JP.co.obnevio.caddies.golf.util;

public interface ProgressMonitor {
    int getValue();
    void setValue(int value);
    void setLabel(String label);
}
