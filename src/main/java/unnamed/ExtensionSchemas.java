/*
 * Supplies the lite extension schema directly and looks up the full one by class name at class
 * load. FULL_SCHEMA is null when that class is absent or cannot be constructed, so users must
 * check it.
 */
package unnamed;

public final class ExtensionSchemas {
    public static final ExtensionAccessor LITE_SCHEMA = new ExtensionAccessor();
    public static final ExtensionSchema<?> FULL_SCHEMA;

    static {
        ExtensionSchema<?> extensionSchemaFull;
        try {
            Class<?> clazz = Class.forName("androidx.datastore.preferences.protobuf.ExtensionSchemaFull");
            extensionSchemaFull = (ExtensionSchema<?>) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            extensionSchemaFull = null;
        }
        FULL_SCHEMA = extensionSchemaFull;
    }
}
