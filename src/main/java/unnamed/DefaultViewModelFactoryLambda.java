/*
 * Chooses the default view-model provider factory on demand: the owner is read from the lazy
 * holder and its own default factory is used when available, otherwise the fragment's default
 * factory is returned.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DefaultViewModelFactoryLambda extends LambdaBase implements Function0 {
    public final androidx.fragment.app.g fragment;
    public final Lazy2 ownerLazy;

    public DefaultViewModelFactoryLambda(androidx.fragment.app.g fragment, Lazy2 ownerLazy) {
        super(0);
        this.fragment = fragment;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final Object invoke() {
        ViewModelOwner obj = (ViewModelOwner) this.ownerLazy.getValue();
        // Only an owner that is an i04 and returns a non-null factory wins; every other case falls
        // back to the fragment.
        i04 hasDefaultViewModelProviderFactory = obj instanceof i04 ? (i04) obj : null;
        if (hasDefaultViewModelProviderFactory != null) {
            u9a.b defaultViewModelProviderFactory = hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory();
            if (defaultViewModelProviderFactory != null) {
                return defaultViewModelProviderFactory;
            }
        }
        u9a.b defaultViewModelProviderFactory2 = this.fragment.getDefaultViewModelProviderFactory();
		return defaultViewModelProviderFactory2;
	}
}
