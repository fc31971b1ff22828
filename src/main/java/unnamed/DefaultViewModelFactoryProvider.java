/*
 * Supplies the ViewModelProvider.Factory for a lazily obtained view model owner. If that owner
 * offers a default factory, that factory is used; otherwise it falls back to the activity's
 * default factory.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DefaultViewModelFactoryProvider extends LambdaBase
		implements Function0 {

	public final androidx.fragment.app.g activity;
	public final Lazy viewModelLazy;

	public DefaultViewModelFactoryProvider(
			androidx.fragment.app.g activity, Lazy viewModelLazy) {
		super(0);
		this.activity = activity;
		this.viewModelLazy = viewModelLazy;
	}

	@Override
	public final Object invoke() {
		// Reading the Lazy here rather than in the constructor defers creating the owner until a
		// factory is actually requested.
		ViewModelStoreOwner invoke = (ViewModelStoreOwner) this.viewModelLazy.getValue();
		HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory =
				invoke instanceof HasDefaultViewModelProviderFactory
						? (HasDefaultViewModelProviderFactory) invoke : null;
		if (hasDefaultViewModelProviderFactory != null) {
			ViewModelProvider.Factory
					factory = hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory();
			if (factory != null) {
				return factory;
			}
		}
		ViewModelProvider.Factory defaultViewModelProviderFactory =
				this.activity.getDefaultViewModelProviderFactory();
		return defaultViewModelProviderFactory;
	}
}
