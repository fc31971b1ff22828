/*
 * Contract for taking elements of type E from a channel: an immediate poll, a suspending receive
 * and a result-wrapped receive through continuations, cancellation, iteration, and a result
 * clause.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;

public interface ChannelReceiver<E> {
  @NotNull
  Object poll();

  Object receive(@NotNull SuspendContinuation<? super E> continuation);

  Object receiveResult(@NotNull SuspendContinuation<? super ReceiveResult<? extends E>> continuation);

  void cancel(CancellationException cancellationException);

  @NotNull
  SuspendIterator<E> iterator();

  @NotNull
  ModelListener<ReceiveResult<E>> resultClause();
}
