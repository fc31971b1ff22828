/*
 * Each get call builds a new pager from the current values of an HTTP call factory provider and a
 * dispatchers provider; this class keeps no instance between calls.
 */
package unnamed;

public final class PresenterProvider implements Provider {
    public final ValueProvider4<HttpCall.Factory> settingsProvider;
    public final ValueProvider4<Dispatchers> clockProvider;

    public PresenterProvider(final ValueProvider4<HttpCall.Factory> settingsProvider,
        final ValueProvider4<Dispatchers> clock) {
        this.settingsProvider = settingsProvider;
        this.clockProvider = clock;
    }

    @Override
    public final Object get() {
        return new TenorGifPager(this.settingsProvider.get(), this.clockProvider.get());
    }
}
