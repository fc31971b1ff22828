/*
 * One provider class serves three bindings: kind chooses which object get builds from the four
 * providers given to the constructor. Every call to get constructs a new object.
 */
package unnamed;

import android.content.Context;

import com.opera.hype.net.CommandRegistry;
import com.opera.hype.net.Requests;

public final class ServiceFactory2 implements Provider {
    public final int kind;
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;
    public final javax.inject.Provider fourthProvider;

    public ServiceFactory2(javax.inject.Provider valueProvider4, javax.inject.Provider valueProvider42, javax.inject.Provider valueProvider43, javax.inject.Provider valueProvider44, int i) {
        this.kind = i;
        this.firstProvider = valueProvider4;
        this.secondProvider = valueProvider42;
        this.thirdProvider = valueProvider43;
        this.fourthProvider = valueProvider44;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        // The locals are named in reverse: valueProvider44 holds firstProvider and valueProvider4
        // holds fourthProvider.
        javax.inject.Provider valueProvider4 = this.fourthProvider;
        javax.inject.Provider valueProvider42 = this.thirdProvider;
        javax.inject.Provider valueProvider43 = this.secondProvider;
        javax.inject.Provider valueProvider44 = this.firstProvider;
        switch (i) {
            case 0:
                // Kind 0 resolves nothing yet: each provider is wrapped as a Lazy, in
                // first-to-fourth order.
                Lazy lazyA = ProviderFactory2.lazy(valueProvider44);
                Lazy lazyA2 = ProviderFactory2.lazy(valueProvider43);
                Lazy lazyA3 = ProviderFactory2.lazy(valueProvider42);
                Lazy lazyA4 = ProviderFactory2.lazy(valueProvider4);
                return new LazyDatabaseAccess(lazyA, lazyA2, lazyA3, lazyA4);
            case 1:
                // Kind 1 resolves the first two providers immediately and passes the third and
                // fourth through unresolved.
                return new Requests((CommandRegistry) valueProvider44.get(), (CommandFactory) valueProvider43.get(), valueProvider42, valueProvider4);
            default:
                // Any other kind, such as 2, resolves all four providers right away.
                return new ImageSaver((Context) valueProvider44.get(), (ImageLoader) valueProvider43.get(), (ImageDependencies) valueProvider42.get(), (FileManager) valueProvider4.get());
        }
    }
}
