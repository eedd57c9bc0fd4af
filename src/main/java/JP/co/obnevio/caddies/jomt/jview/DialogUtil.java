package JP.co.obnevio.caddies.jomt.jview;

public class DialogUtil {
    public static void showMessage(String category, String key) {
    }
    public static void showWarning(String category, String key) {
    }
    public static void showError(String category, String key) {
    }
    public static void showException(Exception e) {
    }
    public static int showConfirm(String category, String key) {
        return 0;
    }
}
