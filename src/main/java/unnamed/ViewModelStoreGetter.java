/*
 * Zero-argument Kotlin function that reads the lazy owner, casts it to ViewModelStoreOwner and
 * returns its ViewModelStore; a value of another type throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ViewModelStoreGetter extends LambdaBase implements Function0 {
    public final Lazy2 viewModelOwner;

    public ViewModelStoreGetter(Lazy2 lazy2) {
        super(0);
        this.viewModelOwner = lazy2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ((ViewModelStoreOwner) this.viewModelOwner.getValue()).getViewModelStore();
    }
}
