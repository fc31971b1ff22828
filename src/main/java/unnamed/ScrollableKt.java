/*
 * Sets up shared state for scrollable containers when the class loads. A no-op drag-start handler
 * is declared as a three-argument suspend lambda, and scrollableContainerLocal is created with
 * NoOpFalseSupplier as its default factory, so containers read false unless a value is provided.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class ScrollableKt {

    @NotNull
    public static final LocalKey<Boolean> scrollableContainerLocal;

    static {
        @DebugMetadata(c = "androidx.compose.foundation.gestures.ScrollableKt$NoOpOnDragStarted$1", f = "Scrollable.kt", l = {}, m = "invokeSuspend")
        final class NoOpOnDragStarted extends SuspendLambda implements TriFunction<Object, Object, Object, Object> {
            @Override
            public final Object invokeSuspend(@NotNull Object result) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            }

            @Override
            public final Object apply(Object scope, Object startedPosition, Object continuation) {
                CoroutineScopeHandle scopeHandle = (CoroutineScopeHandle) scope;
                long packedPosition = ((OffsetValue) startedPosition).packedValue;
                Continuation3 typedContinuation = (Continuation3) continuation;
                // Scope and start position are only cast and then ignored; a fresh instance runs
                // once and returns Unit without suspending.
                return new NoOpOnDragStarted(3, typedContinuation).invokeSuspend(Unit.INSTANCE);
            }

            public NoOpOnDragStarted(int arity, Continuation3 continuation) {
                super(arity, continuation);
            }
        }
        new NoOpOnDragStarted(3, null);
        // The default is false, so code outside any container sees no scrollable ancestor.
        scrollableContainerLocal = ByteBufferEncoder.newDefaultFactoryHolder(NoOpFalseSupplier.INSTANCE);
    }
}
