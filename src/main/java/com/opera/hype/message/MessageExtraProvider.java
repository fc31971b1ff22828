/*
 * Provider that creates a new MessageExtra.Deserializer on each get, passing it the Gson instance
 * obtained from the wrapped provider at that call.
 */
package com.opera.hype.message;

import com.google.gson.Gson;
import javax.inject.Provider;

public final class MessageExtraProvider implements Provider {
    public final Provider<Gson> provider;

    public MessageExtraProvider(Provider<Gson> valueProvider) {
        this.provider = valueProvider;
    }

    @Override
    public final Object get() {
        return new MessageExtra.Deserializer((Gson) this.provider.get());
    }
}
