package unnamed;

public interface ProjectView {
}
