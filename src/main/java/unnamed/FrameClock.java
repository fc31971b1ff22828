/*
 * Coroutine context element whose withFrameNanos takes a callback from a Long to a result, along
 * with a continuation, and returns Object in the style of suspending calls. Key lets the element
 * be looked up in a context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface FrameClock extends CoroutineContext.Element {

    <R> Object withFrameNanos(@NotNull Function1<? super Long, ? extends R> onFrame, @NotNull Continuation3<? super R> continuation);

  /**
   * Key for [FrameClock] instances in a [coroutine context][CoroutineContext].
   */
    final class Key implements CoroutineContext.Key<FrameClock> {

      public static final Key INSTANCE = new Key();
  }

    public static final int DEFAULT_TIMEOUT = 0;

}
