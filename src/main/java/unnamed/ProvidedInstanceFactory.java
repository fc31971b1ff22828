/*
 * Provider that builds a new ProvidedInstance on every get call; Holder keeps one shared factory.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvidedInstanceFactory implements Provider {

  @Override
  public final Object get() {
    return new ProvidedInstance();
  }

  public static final class Holder {

    public static final ProvidedInstanceFactory INSTANCE = new ProvidedInstanceFactory();
  }
}
