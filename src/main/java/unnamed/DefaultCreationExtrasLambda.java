/*
 * Supplies ViewModel creation extras lazily. Each invocation resolves the lazy owner and returns
 * its default creation extras, or the empty extras when the owner has no default factory.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DefaultCreationExtrasLambda extends Lambda implements Function0 {

    public final Lazy ownerLazy;

    public DefaultCreationExtrasLambda(Lazy ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner value = (ViewModelStoreOwner) ownerLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = null;
        if (value instanceof HasDefaultViewModelProviderFactory) {
            factoryOwner = (HasDefaultViewModelProviderFactory) value;
        }
        if (factoryOwner != null) {
            return factoryOwner.getDefaultViewModelCreationExtras();
        }
        return CreationExtras.Empty.INSTANCE;
    }
}
