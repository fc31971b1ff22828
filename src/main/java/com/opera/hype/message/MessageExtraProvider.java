package com.opera.hype.message;

import com.google.gson.Gson;
import javax.inject.Provider;
import unnamed.ValueProvider;

/**
 * Every get builds a new MessageExtra.Deserializer from whatever Gson the provider yields then.
 */
public final class MessageExtraProvider implements Provider {
    public final ValueProvider<Gson> provider;

    public MessageExtraProvider(ValueProvider<Gson> valueProvider) {
        this.provider = valueProvider;
    }

    @Override
    public final Object get() {
        return new MessageExtra.Deserializer((Gson) this.provider.get());
    }
}
