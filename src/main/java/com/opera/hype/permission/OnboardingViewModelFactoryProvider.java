package com.opera.hype.permission;

import unnamed.CoroutineScope;
import unnamed.Lazy;
import unnamed.Provider;
import unnamed.ProviderFactory2;
import unnamed.ValueProvider4;

public final class OnboardingViewModelFactoryProvider implements Provider {
  public final ValueProvider4<CoroutineScope> settingsProvider;
  public final ValueProvider4<Permissions> onboardingTimerProvider;

  public OnboardingViewModelFactoryProvider(ValueProvider4<CoroutineScope> valueProvider4, ValueProvider4<Permissions> valueProvider42) {
    this.settingsProvider = valueProvider4;
    this.onboardingTimerProvider = valueProvider42;
  }

  @Override
  public final Object get() {
    CoroutineScope appScope = settingsProvider.get();

    // Permissions is wrapped lazily, so it is built on first use, not when the registrar is
    // created. The scope, by contrast, is fetched right away.
    Lazy permission = ProviderFactory2.lazy(onboardingTimerProvider);
    return new Permissions.CommandRegistrar(appScope, permission);
  }
}
