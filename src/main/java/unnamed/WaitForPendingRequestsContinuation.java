/*
 * Suspension state for Net's wait on pending requests. It keeps the resumed value in result and
 * the resume point in label. On resume it re-enters Net._joinConnectionJob with itself.
 */
package unnamed;

import com.opera.hype.net.Net;

import org.jetbrains.annotations.NotNull;

@ContinuationMetadata(c = "com.opera.hype.net.Net", f = "Net.kt", l = 451, m = "waitForSendPendingRequestsJob")
public final class WaitForPendingRequestsContinuation extends ContinuationImpl {
  public Object result;

  public int label;

  public final Net net;

  public WaitForPendingRequestsContinuation(Net net, CoroutineContinuation<? super WaitForPendingRequestsContinuation> continuation) {
    super((CoroutineContinuation) continuation);
    this.net = net;
  }

  @Override
  public final Object invokeSuspend(@NotNull Object result) {
    this.result = result;
    // Setting the sign bit of label lets the called method tell that this call is a resumption,
    // not a fresh start.
    label |= Integer.MIN_VALUE;
    return Net._joinConnectionJob(net, this);
  }
}
