package com.opera.hype.net;

import java.util.Set;

import unnamed.CommandRegistrar;
import javax.inject.Provider;
import unnamed.ValueProvider;

/**
 * Every get returns a new CommandRegistry.Builder built from the current set of registrars.
 */
public final class ExtensionSetProvider implements Provider {
    public final ValueProvider<Set<CommandRegistrar>> extensions;

    public ExtensionSetProvider(ValueProvider<Set<CommandRegistrar>> valueProvider) {
        this.extensions = valueProvider;
    }

    @Override
    public final Object get() {
        return new CommandRegistry.Builder(this.extensions.get());
    }
}
