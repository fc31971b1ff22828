/*
 * Factory whose get builds a fresh object on every call, choosing the type by an int kind fixed at
 * construction; the three stored providers supply the constructor arguments.
 */
package unnamed;

public final class DelegatingProvider implements InstanceFactory {
    /**
     * 0 selects HistoryLoader; any other value selects Permissions.
     */
    public final int kind;
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;

    public DelegatingProvider(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, javax.inject.Provider thirdProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        javax.inject.Provider provider1;
        javax.inject.Provider provider2;
        javax.inject.Provider provider3;
        int i;
        i = this.kind;
        provider3 = this.thirdProvider;
        provider2 = this.secondProvider;
        provider1 = this.firstProvider;
        switch (i) {
            case 0:
                // All three providers are resolved now, cast to UserManager, MatchRepository and
                // Commands in that order.
                final HistoryLoader object = new HistoryLoader((UserManager) provider1.get(), (MatchRepository) provider2.get(), (Commands) provider3.get());
                return object;
            default:
                // Only the first provider is resolved here; the second and third are passed
                // through ProviderFactory2.toLazy instead of being called.
                final com.opera.hype.permission.Permissions object2 = new com.opera.hype.permission.Permissions((AppScope) provider1.get(), ProviderFactory2.toLazy(provider2), ProviderFactory2.toLazy(provider3));
                return object2;
        }
    }
}
