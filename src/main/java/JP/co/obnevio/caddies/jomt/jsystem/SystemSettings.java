package JP.co.obnevio.caddies.jomt.jsystem;

public class SystemSettings {
    public static FeatureFlagsType featureFlags;
    public static PropertiesType properties;

    public interface FeatureFlagsType {
        void setValue(String key, Object value);
        void save();
    }

    public interface PropertiesType {
        boolean isEnabled(String key);
    }
}
