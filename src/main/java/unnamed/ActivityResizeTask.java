/*
 * Deferred call that captures two ints and a Bundle, and on run passes them to onActivityResized
 * of whatever callback its holder holds at that moment.
 */
package unnamed;

import android.os.Bundle;

public final class ActivityResizeTask implements Runnable {

    public final CallbackHolder holder;

    public final int firstDimension;

    public final int secondDimension;

    public final Bundle extras;

    public ActivityResizeTask(CallbackHolder holder, int firstDimension, int secondDimension, Bundle extras) {
        this.holder = holder;
        this.firstDimension = firstDimension;
        this.secondDimension = secondDimension;
        this.extras = extras;
    }

    @Override
    public final void run() {
        // The callback is read when run executes, so a callback replaced on the holder after
        // construction is the one invoked.
        ActivityCallback callback = this.holder.callback;
        int secondDimension = this.secondDimension;
        Bundle extras = this.extras;
        callback.onActivityResized(this.firstDimension, secondDimension, extras);
    }
}
