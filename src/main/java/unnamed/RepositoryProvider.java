/*
 * Builds a new Repository on each get() from the current Application and Store and the module
 * holder's first and third values. It also receives the session provider, which it passes as a
 * provider rather than as a resolved SessionManager.
 */
package unnamed;

import android.app.Application;

public final class RepositoryProvider implements ScopedProvider {
    public final ValueProvider4<Application> applicationProvider;
    public final TripleHolder module;
    public final ValueProvider4<SessionManager> sessionProvider;
    public final ValueProvider4<Store> storeProvider;

    public RepositoryProvider(TripleHolder module, ValueProvider4 sessionProvider, ApplicationProvider applicationProvider, StoreProvider storeProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.applicationProvider = applicationProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        Application application = this.applicationProvider.get();
        Store store = this.storeProvider.get();
        TripleHolder tripleHolder = this.module;
        // Only the holder's first and third values are used; its second is never read here.
        AppInstance appInstance = tripleHolder.first;
        Logger logger = tripleHolder.third;
        return new Repository(this.sessionProvider, appInstance, application, logger, store);
    }
}
