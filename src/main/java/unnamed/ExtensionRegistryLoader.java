/*
 * Looks up the datastore protobuf ExtensionRegistry class by name once, at class initialization,
 * and keeps the result in a static field.
 */
package unnamed;

public final class ExtensionRegistryLoader {
    public static final Class<?> extensionRegistryClass;

    static {
        Class<?> registryClass = null;
        try {
            registryClass = Class.forName("androidx.datastore.preferences.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException ignored) {
            // Not on the classpath; the class stays null.
        }
        extensionRegistryClass = registryClass;
    }
}
