package unnamed;

public class Messages {
    public static String get(String key) {
        return null;
    }
}
