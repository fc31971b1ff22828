/*
 * Factory that builds a new ContextDependentService on every get(), using a context from the
 * caller's provider and two time sources from fixed singleton providers.
 */
package unnamed;

import android.content.Context;

public final class ContextServiceProvider implements Source {
    public final ValueProvider4<Context> contextProvider;
    public final ValueProvider4<TimeSource> primaryProvider;
    public final ValueProvider4<TimeSource> secondaryProvider;

    public ContextServiceProvider(ContextProvider contextProvider) {
        // The time-source providers are not injected; they are always the two holder singletons,
        // so only the context source differs between instances.
        ValueProvider4<TimeSource> primaryProvider = PrimaryTimeSourceProvider.Holder.INSTANCE;
        ValueProvider4<TimeSource> secondaryProvider = SecondaryTimeSourceProvider.Holder.INSTANCE;
        this.contextProvider = contextProvider;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    @Override
    public final Object get() {
        // All three providers are queried on each call, so the service gets whatever they supply
        // at that moment.
        Context contextProvider = this.contextProvider.get();
        TimeSource primaryProvider = this.primaryProvider.get();
        TimeSource secondaryProvider = this.secondaryProvider.get();
        Context context = contextProvider;
        TimeSource primary = primaryProvider;
        TimeSource secondary = secondaryProvider;
        return new ContextDependentService(context, primary, secondary);
    }
}
