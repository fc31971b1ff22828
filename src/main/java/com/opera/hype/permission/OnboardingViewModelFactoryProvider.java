package com.opera.hype.permission;

import kotlinx.coroutines.CoroutineScope;
import dagger.Lazy;
import javax.inject.Provider;
import javax.inject.Provider;

public final class OnboardingViewModelFactoryProvider implements Provider {
  public final Provider<CoroutineScope> settingsProvider;
  public final Provider<Permissions> onboardingTimerProvider;

  public OnboardingViewModelFactoryProvider(Provider<CoroutineScope> valueProvider4, Provider<Permissions> valueProvider42) {
    this.settingsProvider = valueProvider4;
    this.onboardingTimerProvider = valueProvider42;
  }

  @Override
  public final Object get() {
    CoroutineScope appScope = settingsProvider.get();

    // Permissions is wrapped lazily, so it is built on first use, not when the registrar is
    // created. The scope, by contrast, is fetched right away.
    Lazy permission = dagger.internal.DoubleCheck.lazy(onboardingTimerProvider);
    return new Permissions.CommandRegistrar(appScope, permission);
  }
}
