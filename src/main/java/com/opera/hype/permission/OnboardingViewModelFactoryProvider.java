/*
 * Builds a new Permissions.CommandRegistrar on every get(), from a fresh scope and a lazily
 * resolved Permissions.
 */
package com.opera.hype.permission;

import kotlinx.coroutines.CoroutineScope;
import dagger.Lazy;
import javax.inject.Provider;
import javax.inject.Provider;

public final class OnboardingViewModelFactoryProvider implements Provider {
  public final Provider<CoroutineScope> scopeProvider;
  public final Provider<Permissions> permissionsProvider;

  public OnboardingViewModelFactoryProvider(Provider<CoroutineScope> scopeProvider, Provider<Permissions> permissionsProvider) {
    this.scopeProvider = scopeProvider;
    this.permissionsProvider = permissionsProvider;
  }

  @Override
  public final Object get() {
    CoroutineScope appScope = scopeProvider.get();

    // DoubleCheck.lazy defers creating Permissions until the registrar first asks for it, then
    // returns that same instance on later calls.
    Lazy permission = dagger.internal.DoubleCheck.lazy(permissionsProvider);
    return new Permissions.CommandRegistrar(appScope, permission);
  }
}
