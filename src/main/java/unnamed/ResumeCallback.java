/*
 * Callback taking a Throwable. When the captured value is a real element, it passes that element
 * to the channel's onUndeliveredElement handler and reports any resulting error in the
 * continuation's coroutine context.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class ResumeCallback extends AbstractLambda implements Function1 {
    public final ElementChannel<Object> $continuation;
    public final ResumableContinuation<?> $job;
    public final Object $value;

    public ResumeCallback(Object value, ElementChannel<Object> channel, ResumableContinuation<?> continuation) {
        super(1);
        this.$value = value;
        this.$continuation = channel;
        this.$job = continuation;
    }


    @Override
    public final Object invoke(Object obj) {

        Throwable th = (Throwable) obj;
        // NO_VALUE marks that no element was held, so there is nothing to hand to the
        // undelivered-element handler.
        if (!(this.$value == ChannelSymbols.NO_VALUE)) {
            Function1<Object, Unit> onUndelivered = this.$continuation.onUndeliveredElement;
            CoroutineContext context = this.$job.getContext();
            UndeliveredElementError undelivered = UndeliveredElements.callCatching(onUndelivered, this.$value, null);
            if (undelivered != null) {
                CoroutineExceptions.handle(context, undelivered);
            }
        }
        return Unit.a;
    }
}
