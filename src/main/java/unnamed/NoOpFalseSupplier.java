/*
 * Shared zero-argument function that always returns false; ScrollableKt uses it as a default
 * value.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class NoOpFalseSupplier extends LambdaBase implements Function0 {
    public static final NoOpFalseSupplier INSTANCE = new NoOpFalseSupplier(0);

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }

    public NoOpFalseSupplier(int arity) {
        super(arity);
    }
}
