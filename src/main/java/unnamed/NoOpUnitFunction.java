package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A one-argument Kotlin function that ignores its argument and returns Unit. INSTANCE is one
 * shared object built with arity 1.
 */
public final class NoOpUnitFunction extends Lambda implements Function1 {
    public static final NoOpUnitFunction INSTANCE = new NoOpUnitFunction(1);

    @Override
    public final Object invoke(Object arg) {
        return Unit.INSTANCE;
    }

    public NoOpUnitFunction(int arity) {
        super(arity);
    }
}
