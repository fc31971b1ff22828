/*
 * Keeps owner and extras so that a later run calls onWarmupCompleted with those extras;
 * owner.callback is read when run is called, not at construction.
 */
package unnamed;

import android.os.Bundle;

public final class WarmupCallbackRunnable implements Runnable {
    public final WarmupOwner owner;
    public final Bundle extras;

    public WarmupCallbackRunnable(WarmupOwner owner, Bundle extras) {
        this.owner = owner;
        this.extras = extras;
    }

    @Override
    public final void run() {
        owner.callback.onWarmupCompleted(extras);
    }
}
