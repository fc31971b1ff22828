/*
 * Singleton zero-argument Kotlin function (arity 0) whose invoke always returns null. It serves as
 * EventHandlerHolder's default factory.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class NullEventHandlerFactory extends FunctionBase implements Function0 {
    public static final NullEventHandlerFactory INSTANCE = new NullEventHandlerFactory(0);

    public NullEventHandlerFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
