package com.opera.hype.net;

import java.util.Set;

import unnamed.CommandRegistrar;
import javax.inject.Provider;

/**
 * Every get returns a new CommandRegistry that the current set of registrars registered with.
 */
public final class ExtensionSetProvider implements Provider {
    public final Provider<Set<CommandRegistrar>> extensions;

    public ExtensionSetProvider(Provider<Set<CommandRegistrar>> valueProvider) {
        this.extensions = valueProvider;
    }

    @Override
    public final Object get() {
        CommandRegistry registry = new CommandRegistry();
        for (CommandRegistrar registrar : this.extensions.get()) registrar.register(registry);
        return registry;
    }
}
