/*
 * Immutable holder that pairs a ReceiveChannel parameter with its register, process and
 * cancellation functions. The ModelListener getters return the stored references unchanged, and
 * nothing is computed here.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class SelectInstanceImpl<Q> implements ModelListener<Q> {
    @NotNull
    public final Object param;

    @NotNull
    public final TriFunction<Object, SelectSession<?>, Object, Unit> registerFunction;

    @NotNull
    public final TriFunction<Object, Object, Object, Object> processFunction;

    public final TriFunction<SelectSession<?>, Object, Object, Function1<Throwable, Unit>> cancellationFunction;

    /**
     * The CancellationFactory is stored under the TriFunction type that getCancellationFunction
     * exposes. The cast is unchecked, so no conversion or check takes place until the function is
     * called.
     */
    public SelectInstanceImpl(@NotNull ReceiveChannel param, @NotNull TriFunction registerFunction, @NotNull TriFunction processFunction, CancellationFactory cancellationFunction) {
        this.param = param;
        this.registerFunction = registerFunction;
        this.processFunction = processFunction;
        this.cancellationFunction = (TriFunction<SelectSession<?>, Object, Object, Function1<Throwable, Unit>>) (TriFunction) cancellationFunction;
    }

    @Override
    @NotNull
    public final TriFunction<Object, SelectSession<?>, Object, Unit> getRegisterFunction() {
        return this.registerFunction;
    }

    @Override
    @NotNull
    public final Object getParam() {
        return this.param;
    }

    @Override
    public final TriFunction<SelectSession<?>, Object, Object, Function1<Throwable, Unit>> getCancellationFunction() {
        return this.cancellationFunction;
    }

    @Override
    @NotNull
    public final TriFunction<Object, Object, Object, Object> getProcessFunction() {
        return this.processFunction;
    }
}
