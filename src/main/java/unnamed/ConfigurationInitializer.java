/*
 * Single-method contract that hands a ConfigurationBuilder to the implementer to configure.
 */
package unnamed;

public interface ConfigurationInitializer {
  void configure(ConfigurationBuilder builder);
}
