/*
 * Dispatched continuation used as a Runnable timer. Its name includes timeMillis, and run cancels
 * the coroutine with a TimeoutCancellationException.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TimeoutCoroutine<U, T extends U>
  extends CancellableDispatchedContinuation<T>
  implements Runnable
{
  public final long timeMillis;
  
  public TimeoutCoroutine(long paramLong, @NotNull ContinuationImpl paramContinuationImpl)
  {
    super(paramContinuationImpl, paramContinuationImpl.getContext());
    timeMillis = paramLong;
  }
  
  @Override
  @NotNull
  public final String nameString()
  {
    return ReflectionHelper.finishWith(new StringBuilder().append(super.nameString()).append("(timeMillis="), timeMillis, ')');
  }
  
  @Override
  public final void run()
  {
    Delay localDelay = DelayUtils.getDelay(context);
    TimeoutDiagnostics localTimeoutDiagnostics = null;
    if ((localDelay instanceof TimeoutDiagnostics)) {
      localTimeoutDiagnostics = (TimeoutDiagnostics)localDelay;
    }
    // The message comes from a TimeoutDiagnostics delay when the context has one. The Duration
    // built on the next lines is discarded.
    long l = timeMillis;
    String str = null;
    if (localTimeoutDiagnostics != null)
    {
      kotlin.time.Duration.Companion localCompanion = kotlin.time.Duration.Companion;
      kotlin.time.DurationKt.toDuration(l, DurationUnit.MILLISECONDS);
      str = localTimeoutDiagnostics.timeoutMessage();
    }
    if (str == null) {
      // Example: with timeMillis = 500 and no diagnostic message, the text is "Timed out waiting
      // for 500 ms".
      str = "Timed out waiting for " + l + " ms";
    }
    // The exception carries this coroutine, so handlers can tell which timeout fired.
    cancelCoroutine(new TimeoutCancellationException(str, this));
  }
}
