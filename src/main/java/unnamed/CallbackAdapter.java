/*
 * Runs one of two behaviours on each consumed object, chosen by kind, with target and context cast
 * to match that kind. Kind 0 reads the object as a news bar manager's result. It resets or
 * schedules retries, dismisses on one failure case, then runs any refresh that was queued while
 * the manager was busy. Any other kind hands the stored result to the consumed listener, as
 * success or failure depending on the stored kind's ordinal.
 */
package unnamed;

import android.content.Context;

public final class CallbackAdapter implements ObjectConsumer {
    /**
     * Zero selects the news bar result path; every other value selects the listener dispatch path.
     */
    public final int kind;
    public final Object target;
    public final Object context;

    public CallbackAdapter(int kind, Object target, Object context) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                final NewsBarManager newsBarManager = (NewsBarManager) this.target;
                Context context = (Context) this.context;
                NewsBarManager.Result result = (NewsBarManager.Result) obj;
                if (result == NewsBarManager.Result.SUCCESS) {
                    newsBarManager.retryCount = 0;
                } else {
                    if (newsBarManager.reusable && result == NewsBarManager.Result.FAILURE_NO_REUSABLE_NOTIFICATION) {
                        newsBarManager.dismiss(context);
                    }
                    // Retries apply only to a non-reusable manager, at most six times, and the
                    // delay doubles each time: retryCount 0 waits RETRY_DELAY_MILLIS, 2 waits four
                    // times that, and 5 waits 32 times that.
                    if (!newsBarManager.reusable && NewsBarManager.canRetry() && newsBarManager.retryCount < 6) {
                        MainHandler.postDelayed(new RetryRunnable(newsBarManager, context, 1), NewsBarManager.RETRY_DELAY_MILLIS * (1L << newsBarManager.retryCount));
                        newsBarManager.retryCount++;
                    }
                }
                // Busy is cleared on every result, and only after that does any queued refresh
                // run; the refresh flag is reset once refresh returns.
                newsBarManager.busy = false;
                if (newsBarManager.pendingRefresh) {
                    newsBarManager.refresh(context);
                    newsBarManager.pendingRefresh = false;
                    return;
                }
                return;
            }
            default: {
                NewsBarActions.Kind kind = (NewsBarActions.Kind) this.target;
                NewsBarResult newsBarResult = (NewsBarResult) this.context;
                NewsBarActions.Listener listener = (NewsBarActions.Listener) obj;
                // Ordinal 0 means success and 1 means failure; any other ordinal notifies nothing.
                int ordinal = kind.ordinal();
                if (ordinal == 0) {
                    listener.onSuccess(newsBarResult);
                    return;
                } else if (ordinal != 1) {
                    return;
                } else {
                    listener.onFailure(newsBarResult);
                    return;
                }
            }
        }
    }
}
