/*
 * Shared configuration that installs the empty disposable into the builder and then calls finish
 * on it.
 */
package unnamed;

public final class DefaultConfiguration extends ConfigurationBase {

  public static final DefaultConfiguration INSTANCE = new DefaultConfiguration();

  public DefaultConfiguration() {
  }

  @Override
  public final void configure(ConfigurationBuilder builder) {
    builder.use(EmptyDisposable.INSTANCE);
    builder.finish();
  }
}
