package unnamed;

public interface MainFrameHolder {
    Object getFrame();
}
