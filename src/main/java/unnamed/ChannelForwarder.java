/*
 * Passes a cancellation hook for a segment slot straight to the wrapped continuation. The
 * constructor's double cast narrows the super-bounded element type so the field can hold it.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ChannelForwarder<E> implements ChannelSink {
    @NotNull
    public final CancellableContinuationImpl<ReceiveChannel2<? extends E>> channel;

    public ChannelForwarder(@NotNull CancellableContinuationImpl<? super ReceiveChannel2<? extends E>> channel) {
        this.channel = (CancellableContinuationImpl<ReceiveChannel2<? extends E>>) (CancellableContinuationImpl) channel;
    }

    @Override
    public final void invokeOnCancellation(@NotNull Segment<?> segment, int index) {
        this.channel.invokeOnCancellation(segment, index);
    }
}
