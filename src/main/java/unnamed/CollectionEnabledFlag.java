/*
 * Lazily created singleton setting for performance collection, reporting the setting name
 * "isEnabled" and its metadata key to BaseConfig.
 */
package unnamed;

/**
 * Flag for Firebase performance data collection.
 */
public final class CollectionEnabledFlag extends BaseConfig {

    public static CollectionEnabledFlag instance;

    /**
     * Synchronized so concurrent first calls create only one shared instance, but the public
     * constructor still allows others.
     */
    public static synchronized CollectionEnabledFlag getInstance() {
        if (instance == null) {
            instance = new CollectionEnabledFlag();
        }
        return instance;
    }

    public CollectionEnabledFlag() {
        super(0);
    }

    @Override
    public final String getSettingName() {
        return "isEnabled";
    }

    @Override
    public final String getMetadataKey() {
        return "firebase_performance_collection_enabled";
    }
}
