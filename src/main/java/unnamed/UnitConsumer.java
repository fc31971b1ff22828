/*
 * Single-argument function that ignores its argument and returns Unit.INSTANCE; INSTANCE is one
 * shared copy.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UnitConsumer extends Lambda implements Function1 {
    public static final UnitConsumer INSTANCE = new UnitConsumer(1);

    @Override
    public final Object invoke(Object p1) {
        return Unit.INSTANCE;
    }

    public UnitConsumer(int arity) {
        super(arity);
    }
}
