package unnamed;

public interface MainWindow {
    Object getFrame();
    Object getFrameHolder();
}
