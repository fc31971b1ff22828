package unnamed;

public final class ProtobufRegistryLookup {

  /**
   * Class for {@code com.google.protobuf.ExtensionRegistry} or null if dependency to protobuf is
   * not in the classpath.
   */
  public static final Class<?> registryClass;

  static {
    Class<?> clazz = null;
    try {
      // Class.forName(String) initializes the class when found, running its static initializers
      // here.
      clazz = Class.forName("com.google.protobuf.ExtensionRegistry");
    } catch (ClassNotFoundException e) {
      // protobuf is not on the classpath
    }
    registryClass = clazz;
  }
}
