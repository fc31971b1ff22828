package com.opera.hype.net;

import java.util.Set;

import unnamed.CommandRegistrar;
import javax.inject.Provider;

/**
 * Every get returns a new CommandRegistry.Builder built from the current set of registrars.
 */
public final class ExtensionSetProvider implements Provider {
    public final Provider<Set<CommandRegistrar>> extensions;

    public ExtensionSetProvider(Provider<Set<CommandRegistrar>> valueProvider) {
        this.extensions = valueProvider;
    }

    @Override
    public final Object get() {
        return new CommandRegistry.Builder(this.extensions.get());
    }
}
