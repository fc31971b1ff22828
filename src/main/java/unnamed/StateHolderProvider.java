/*
 * Builds a new StateHolder on every get(). It takes a token from the token provider and seeds the
 * enabled flag from the first dependency's current isEnabled value. It then registers an observer
 * for the holder on the event bus before returning it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StateHolderProvider implements ScopedProvider {

  public final TripleHolder dependencies;
  public final ValueProvider4<Token> tokenProvider;
  public final ValueProvider4<ObserverRegistry> eventBusProvider;

  public StateHolderProvider(
      TripleHolder provider,
      TokenProvider tokenProvider,
      ObserverRegistryProvider eventBusProvider) {
    this.dependencies = provider;
    this.tokenProvider = tokenProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public final Object get() {
    Token token = tokenProvider.get();
    ObserverRegistry eventBus = eventBusProvider.get();
    TripleHolder dependencies = this.dependencies;
    StateHolder instance = new StateHolder();
    instance.token = token;
    // The value is copied once at creation into an AtomicBoolean that can be updated later.
    instance.enabled = new AtomicBoolean(dependencies.first.isEnabled());
    eventBus.register(new StateHolderObserver(instance));
    return instance;
  }
}
