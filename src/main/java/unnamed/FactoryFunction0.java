/*
 * Zero-argument function wrapping a FragmentFinder. invoke calls the finder and casts the result
 * to ViewModelStoreOwner, so a result of another type throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class FactoryFunction0 extends Lambda implements Function0 {
    public final Function0 factory;

    public FactoryFunction0(FragmentFinder factory) {
        super(0);
        this.factory = factory;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) factory.invoke();
    }
}
